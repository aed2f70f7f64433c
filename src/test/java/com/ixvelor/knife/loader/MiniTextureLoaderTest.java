/*
 * Loads the public atlas twice, first with the default texture loader and then with
 * MiniTextureLoader at scale 1/2. It checks that the uploaded texture is half as wide while region
 * coin index 3 keeps the same UV coordinates and pixel width. GdxTestSupport.uploadedWidth is read
 * right after each load.
 */
package com.ixvelor.knife.loader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.ixvelor.knife.Constants;
import com.ixvelor.knife.GdxTestSupport;

public class MiniTextureLoaderTest {

	private TextureAtlas load(AssetManager manager) {
		manager.load(Constants.PUBLIC_ATLAS, TextureAtlas.class);
		manager.finishLoading();
		return manager.get(Constants.PUBLIC_ATLAS);
	}

	@Test
	public void halfSizeTexturesKeepTheirRegions() {
		GdxTestSupport.startGdx();
		AtlasRegion full = load(new AssetManager()).findRegion("coin", 3);
		int fullWidth = GdxTestSupport.uploadedWidth;

		AssetManager manager = new AssetManager();
		manager.setLoader(Texture.class, new MiniTextureLoader(new InternalFileHandleResolver(), 1 / 2f, false));
		AtlasRegion mini = load(manager).findRegion("coin", 3);

		// Rounds up for odd widths: a 1023-pixel page must come out as (1023 + 1) / 2 = 512.
		assertEquals((fullWidth + 1) / 2, GdxTestSupport.uploadedWidth);
		// A delta of 0 requires the UVs to match exactly, not approximately.
		assertEquals(full.getU(), mini.getU(), 0);
		assertEquals(full.getV(), mini.getV(), 0);
		assertEquals(full.getU2(), mini.getU2(), 0);
		assertEquals(full.getV2(), mini.getV2(), 0);
		// The region width must equal the full-size value, so sizes taken from regions do not
		// change with the scale.
		assertEquals(full.getRegionWidth(), mini.getRegionWidth());
	}
}
