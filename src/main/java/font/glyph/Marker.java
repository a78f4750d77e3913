package font.glyph;

/**
 * Marker interface.
 */
public interface Marker
{

}
