package app.resize.crop;

import android.support.constraint.ConstraintLayout;
import android.widget.SeekBar;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.ResizeActivity;

import java.text.MessageFormat;

public class ResizeSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  public final ResizeActivity activity;
  public final ConstraintLayout.a_2 layoutParams;

  public ResizeSeekBarListener(ResizeActivity paramResizeActivity, ConstraintLayout.a_2 parama2)
  {
    this.activity = paramResizeActivity;
    this.layoutParams = parama2;
  }

  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Scales progress by 0.84 / 100: progress 50 gives 0.42, progress 100 gives 0.84.
    this.layoutParams.c = (paramInt * 0.84F / 100.0F);
    ResizeActivity.getMovableGuideline(this.activity).setLayoutParams(this.layoutParams);
    ResizeActivity.getCompressPercentText(this.activity).setText(MessageFormat.format("{0}%", new Object[] { Integer.valueOf(paramInt) }));
  }

  public void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    ResizeActivity.setCompressPercent(this.activity, paramSeekBar.getProgress());
    // Values 0 to 13 are raised to 15 only when the drag ends; 14 is kept. While dragging, low
    // values still show.
    if (ResizeActivity.getCompressPercent(this.activity) < 14)
    {
      ResizeActivity.setCompressPercent(this.activity, 15);
      // Same scaling as during a drag: 15 × 0.84 / 100 = 0.126.
      this.layoutParams.c = 0.12599999F;
      ResizeActivity.getMovableGuideline(this.activity).setLayoutParams(this.layoutParams);
      ResizeActivity.getCompressPercentText(this.activity).setText(MessageFormat.format("{0}%", new Object[] { Integer.valueOf(15) }));
      // Moves the thumb to 15; this calls onProgressChanged again with the same values.
      paramSeekBar.setProgress(ResizeActivity.getCompressPercent(this.activity));
    }
  }
}
