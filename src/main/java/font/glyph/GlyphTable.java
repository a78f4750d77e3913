/*
 * Looks up iText Glyph objects for single characters. A stored substitution keyed by the
 * character's string wins. Otherwise a new Glyph is built from the two values in the metrics array
 * for that character's code.
 */
package font.glyph;

import com.itextpdf.text.pdf.Glyph;

import java.util.Map;

public class GlyphTable extends BaseGlyphTable
{

	/**
	 * Keyed by char code; only indices 0 and 1 of each array are read.
	 */
	public final Map<Integer,int[]> metrics;
	public final Map<String,Glyph> substitutions;

	public final static String[] SIGNS =
	{
			"\u09BF",
			"\u09C7",
			"\u09C8",
	};

	public GlyphTable(Map<Integer,int[]> metrics,Map<String,Glyph> substitutions)
	{
		this.metrics = metrics;
		this.substitutions = substitutions;
	}

	// A substitution wins; otherwise the glyph is built from the character's metrics.
	public final Glyph getGlyph(char c)
	{
		Glyph glyph = substitutions.get(String.valueOf(c));
		if (glyph != null)
		{
			 return glyph;
		}

		// A character with neither a substitution nor a metrics entry gets null here, and the
		// indexing below throws NullPointerException.
		int[] metrics = this.metrics.get((int)c);

		int width = metrics[0];
		int height = metrics[1];

		glyph = new Glyph(width, height, String.valueOf(c));

		return glyph;
	}
}
