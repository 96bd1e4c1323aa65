// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: packs sources, largest first, by splitting free rectangles in two.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.Arrays;
import java.util.Comparator;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder implements ITextureAtlasBuilder {
    private final int mBorderSpacing;
    private final int mSourceSpacing;
    private final int mSourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
        this.mBorderSpacing = pBorderSpacing;
        this.mSourceSpacing = pSourceSpacing;
        this.mSourcePadding = pSourcePadding;
    }

    @Override
    public int[] pack(final int pAtlasWidth, final int pAtlasHeight, final IBitmapTextureAtlasSource[] pSources)
            throws TextureAtlasBuilderException {
        final Integer[] order = new Integer[pSources.length];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, Comparator.comparingInt((Integer i) -> -pSources[i].getTextureWidth() * pSources[i].getTextureHeight()));
        final Node root = new Node(this.mBorderSpacing, this.mBorderSpacing, pAtlasWidth - 2 * this.mBorderSpacing + this.mSourceSpacing,
                pAtlasHeight - 2 * this.mBorderSpacing + this.mSourceSpacing);
        final int[] positions = new int[pSources.length * 2];
        final int extra = 2 * this.mSourcePadding + this.mSourceSpacing;
        for (final int i : order) {
            final Node node = root.insert(pSources[i].getTextureWidth() + extra, pSources[i].getTextureHeight() + extra);
            if (node == null) {
                throw new TextureAtlasBuilderException("Could not build: '" + pSources[i] + "' does not fit into the texture atlas");
            }
            positions[2 * i] = node.mX + this.mSourcePadding;
            positions[2 * i + 1] = node.mY + this.mSourcePadding;
        }
        return positions;
    }

    private static final class Node {
        final int mX;
        final int mY;
        final int mWidth;
        final int mHeight;
        Node mFirst;
        Node mSecond;
        boolean mUsed;

        Node(final int pX, final int pY, final int pWidth, final int pHeight) {
            this.mX = pX;
            this.mY = pY;
            this.mWidth = pWidth;
            this.mHeight = pHeight;
        }

        Node insert(final int pWidth, final int pHeight) {
            if (this.mFirst != null) {
                final Node node = this.mFirst.insert(pWidth, pHeight);
                return (node != null) ? node : this.mSecond.insert(pWidth, pHeight);
            }
            if (this.mUsed || pWidth > this.mWidth || pHeight > this.mHeight) {
                return null;
            }
            if (pWidth == this.mWidth && pHeight == this.mHeight) {
                this.mUsed = true;
                return this;
            }
            if (this.mWidth - pWidth > this.mHeight - pHeight) {
                this.mFirst = new Node(this.mX, this.mY, pWidth, this.mHeight);
                this.mSecond = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, this.mHeight);
            } else {
                this.mFirst = new Node(this.mX, this.mY, this.mWidth, pHeight);
                this.mSecond = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
            }
            return this.mFirst.insert(pWidth, pHeight);
        }
    }
}
