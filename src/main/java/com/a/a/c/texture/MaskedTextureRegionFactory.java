/*
 * Builds masked texture regions from asset images. Each method resolves the asset under a shared
 * path prefix, creates the region together with its collision masks, and then registers the same
 * bitmap source with the atlas at the region's coordinates, so the uploaded pixels line up with
 * what the region samples. Single images go through createRegion; sprite sheets go through
 * createTiledRegion, which splits both texture and mask into a grid of equal tiles.
 */
package com.a.a.c.texture;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.a.a.collision.CollisionMask;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

//===========================================================
// Class MaskedTextureRegionFactory
//===========================================================
public final class MaskedTextureRegionFactory { 
	//=========================================
	// Fields and Constants
	/**搜索纹理的根目录，默认为空字符串，即使用assets的根目录*/
	private static String assetPathPrefix = "";
	
	//============================================
	// Methods
	
	/**
	 * 创建支持碰撞检测的纹理片段。
	 * @param pBitmapTextureAtlas 将要保存TextureRegion的的纹理。
	 * @param pContext 上下文
	 * @param pAssetManager Asset资源管理器
	 * @param pAssetPath 纹理片段相对于assets目录的路径。
	 * @param pTextureX 纹理片段在纹理中的x位置。
	 * @return 支持碰撞检测的纹理片段。
	 */
	public static MaskedTextureRegion createRegion(BitmapTextureAtlas pBitmapTextureAtlas,Context pContext, AssetManager pAssetManager,String pAssetPath, int pTextureX){
		// The prefix is joined by plain concatenation, so a non-empty prefix needs its own
		// trailing separator.
		IBitmapTextureAtlasSource textureSource = AssetBitmapTextureAtlasSource.create(
				pContext, pAssetManager, assetPathPrefix + pAssetPath);
		// Width and height come from the source image itself, so the mask covers the whole
		// picture.
		MaskedTextureRegion region = new MaskedTextureRegion(pBitmapTextureAtlas,
				textureSource, pTextureX, textureSource.getTextureWidth(), textureSource.getTextureHeight());
		// Registering the source at the region's own texture coordinates puts the pixels exactly
		// where the region samples them.
		pBitmapTextureAtlas.addTextureAtlasSource(textureSource,
				(int) region.getTextureX(), (int) region.getTextureY());
		return region;
	}

	/**
	 * 创建支持碰撞检测的分块纹理片段。
	 * @param pBitmapTextureAtlas 将要保存TextureRegion的的纹理。
	 * @param pContext Context.
	 * @param pAssetManager Asset资源管理器
	 * @param pAssetPath 纹理片段相对于assets目录的路径。
	 * @param pTextureY 纹理片段在纹理中的y位置。
	 * @param pTileColumns 分块纹理的列数。
	 * @param pTileRows 分块纹理的行数。
	 * @param pPixelWidth 纹理原生宽度。
	 * @param pPixelHeight 纹理原生总高度。
	 * @return 支持碰撞检测的分块纹理片段。
	 */
	public static TiledMaskedTextureRegion createTiledRegion(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, 
			AssetManager pAssetManager,String pAssetPath, int pTextureY, int pTileColumns, int pTileRows,
			int pPixelWidth, int pPixelHeight) {
		IBitmapTextureAtlasSource textureSource = AssetBitmapTextureAtlasSource
				.create(pContext, pAssetManager, assetPathPrefix + pAssetPath);
		return buildTiledRegion(pBitmapTextureAtlas, textureSource, pTextureY, 
				pTileColumns, pTileRows, pPixelWidth, pPixelHeight);
	}
	
	/**
	 * 生成分块的纹理片段。
	 * @param pBitmapTextureAtlas 将要保存TextureRegion的的纹理。
	 * @param pAssetBitmapTextureAtlasSource 纹理片段的位图来源。
	 * @param pTextureY The texture y position within the provided pBitmapTextureAtlas where the resulting 
	 * 					TextureRegion will be located.
	 * @param pTileColumns Tiled texture col number.
	 * @param pTileRows Tiled texture row number.
	 * @param pPixelWidth Texture original width.
	 * @param pPixelHeight Texture original height.
	 * @return 支持碰撞检测的分块纹理片段。
	 */
	private static TiledMaskedTextureRegion buildTiledRegion(BitmapTextureAtlas pBitmapTextureAtlas,
			final IBitmapTextureAtlasSource pAssetBitmapTextureAtlasSource,
			int pTextureY, int pTileColumns, int pTileRows, int pPixelWidth,
			int pPixelHeight) {
		// Tiles are numbered row by row as y * pTileColumns + x, and the mask array uses the same
		// numbering, so a tile index picks its own mask.
		final ITextureRegion[] textureRegions = new ITextureRegion[pTileColumns * pTileRows];
		// Integer division drops leftover pixels: a 250-pixel-wide sheet with 4 columns gives
		// 62-pixel tiles and ignores the last 2 pixel columns; zero columns or rows throws
		// ArithmeticException.
		int tileWidth = pPixelWidth / pTileColumns;
		int tileHeight = pPixelHeight / pTileRows;
		Bitmap image = pAssetBitmapTextureAtlasSource.onLoadBitmap(Bitmap.Config.ARGB_4444);
		CollisionMask[] masks = new CollisionMask[pTileColumns * pTileRows];
		for (int y = 0; y < pTileRows; y++)
			for (int x = 0; x < pTileColumns; x++) {
				// Tile regions start at atlas x 0 and are shifted down by pTextureY, while the
				// masks are cut in the bitmap's own coordinates, so that offset applies only to
				// the atlas.
				textureRegions[y * pTileColumns + x] = new TextureRegion(pBitmapTextureAtlas,
						x * tileWidth + 0, pTextureY + y * tileHeight, tileWidth, tileHeight);
				// For column 2, row 1 of 64-by-32 tiles, the mask starts at bitmap pixel (128,
				// 32).
				masks[y * pTileColumns + x] = new CollisionMask(image, x * tileWidth, y * tileHeight, tileWidth, tileHeight);
			}
		TiledMaskedTextureRegion texRegion = new TiledMaskedTextureRegion(masks, pBitmapTextureAtlas, textureRegions);
		// The whole sheet is added once, at the coordinates the tiled region reports, not once per
		// tile.
		pBitmapTextureAtlas.addTextureAtlasSource(pAssetBitmapTextureAtlasSource,
				(int) texRegion.getTextureX(), (int) texRegion.getTextureY());
		return texRegion;
	}

	
}
