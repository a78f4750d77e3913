/*
 * Empty abstract type that GlyphTable extends; it declares no members.
 */
package font.glyph;

public abstract class BaseGlyphTable
{
}
