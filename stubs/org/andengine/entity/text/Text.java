// Stand-in for AndEngine's Text: a string shown in a Font (nothing is drawn).
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Without rendering there is no glyph layout: the size is estimated as half the font size per
 * character by the font size. Texts longer than the capacity are kept whole.
 */
public class Text extends RectangularShape {
    private final Font mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pText.length() * pFont.getSize() * 0.5f, pFont.getSize(), pVertexBufferObjectManager);
        this.mFont = pFont;
        this.mCharactersMaximum = pCharactersMaximum;
        this.mText = pText;
    }

    public Font getFont() {
        return this.mFont;
    }

    public CharSequence getText() {
        return this.mText;
    }

    /**
     * AndEngine throws OutOfCharactersException for text beyond the capacity; this stub takes any
     * length and only re-estimates the width.
     */
    public void setText(final CharSequence pText) {
        this.mText = pText;
        this.setWidth(pText.length() * this.mFont.getSize() * 0.5f);
    }
}
