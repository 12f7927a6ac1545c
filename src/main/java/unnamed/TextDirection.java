/*
 * Two-value enum for left-to-right or right-to-left text direction.
 */
package unnamed;

public enum TextDirection
{
    LTR,
    RTL;

    private TextDirection()
    {
    }
}
