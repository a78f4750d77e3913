/*
 * Moves a guideline and updates a percent label as the seek bar slides. When the touch ends it
 * stores the chosen percent on the activity, raising any release below 14 to 15.
 */
package app.resize.crop;

import android.support.constraint.ConstraintLayout;
import android.widget.SeekBar;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.ResizeActivity;

import java.text.MessageFormat;

public class ResizeSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  public final ResizeActivity activity;
  public final ConstraintLayout.LayoutParams layoutParams;

  public ResizeSeekBarListener(ResizeActivity activity, ConstraintLayout.LayoutParams layoutParams)
  {
    this.activity = activity;
    this.layoutParams = layoutParams;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Maps progress 0 to 100 onto guideline positions 0 to 0.84, e.g. 50 gives 0.42.
    this.layoutParams.guidePercent = (progress * 0.84F / 100.0F);
    this.activity.movableGuideline.setLayoutParams(this.layoutParams);
    this.activity.compressPercentText.setText(MessageFormat.format("{0}%", new Object[] { Integer.valueOf(progress) }));
  }

  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  public void onStopTrackingTouch(SeekBar seekBar)
  {
    this.activity.compressPercent = seekBar.getProgress();
    if (this.activity.compressPercent < 14)
    {
      this.activity.compressPercent = 15;
      // 0.126 is 15 × 0.84 / 100, the same position the mapping gives for 15.
      this.layoutParams.guidePercent = 0.12599999F;
      this.activity.movableGuideline.setLayoutParams(this.layoutParams);
      this.activity.compressPercentText.setText(MessageFormat.format("{0}%", new Object[] { Integer.valueOf(15) }));
      // Moves the thumb to match; because the value changes, setProgress also triggers
      // onProgressChanged.
      seekBar.setProgress(this.activity.compressPercent);
    }
  }
}
