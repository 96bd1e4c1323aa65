// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions sized from asset images (tiled: width/columns x height/rows).
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Asset paths are relative to assets/. */
public class BitmapTextureAtlasTextureRegionFactory {
    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
            final String pAssetPath, final int pTextureX, final int pTextureY) {
        // The path is used exactly as given here, while AndEngine's factory first prepends the
        // base path set with setAssetBasePath.
        final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext, pContext.getAssets(), pAssetPath);
        pBitmapTextureAtlas.addTextureAtlasSource(source, pTextureX, pTextureY);
        return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, source.getTextureWidth(), source.getTextureHeight());
    }

    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext,
            final String pAssetPath) {
        final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext, pContext.getAssets(), pAssetPath);
        final TextureRegion region = new TextureRegion(pBuildableBitmapTextureAtlas.getBitmapTextureAtlas(), 0, 0,
                source.getTextureWidth(), source.getTextureHeight());
        pBuildableBitmapTextureAtlas.addTextureAtlasSource(source, region);
        return region;
    }

    public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
            final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
        final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext, pContext.getAssets(), pAssetPath);
        pBitmapTextureAtlas.addTextureAtlasSource(source, pTextureX, pTextureY);
        return createTiled(pBitmapTextureAtlas, source, pTextureX, pTextureY, pTileColumns, pTileRows);
    }

    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
            final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext, pContext.getAssets(), pAssetPath);
        final TiledTextureRegion region = createTiled(pBuildableBitmapTextureAtlas.getBitmapTextureAtlas(), source, 0, 0, pTileColumns, pTileRows);
        pBuildableBitmapTextureAtlas.addTextureAtlasSource(source, region);
        return region;
    }

    private static TiledTextureRegion createTiled(final ITexture pTexture, final AssetBitmapTextureAtlasSource pSource,
            final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
        final int tileWidth = pSource.getTextureWidth() / pTileColumns;
        final int tileHeight = pSource.getTextureHeight() / pTileRows;
        final ITextureRegion[] tiles = new ITextureRegion[pTileColumns * pTileRows];
        for (int row = 0; row < pTileRows; row++) {
            for (int column = 0; column < pTileColumns; column++) {
                tiles[row * pTileColumns + column] = new TextureRegion(pTexture, pTextureX + column * tileWidth, pTextureY + row * tileHeight,
                        tileWidth, tileHeight);
            }
        }
        return new TiledTextureRegion(pTexture, tiles);
    }
}
