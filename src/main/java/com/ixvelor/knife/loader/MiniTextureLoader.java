/*
 * Decodes an image in loadAsync, redraws it into a smaller pixmap by the scale with bilinear
 * filtering, and wraps that in texture data that reports the original size. loadSync then uploads
 * the data into a new texture, or into the one the parameter supplies. The data field carries the
 * result from loadAsync to loadSync and is cleared afterwards. A parameter's format and mipmap
 * choice override the pixmap format and the constructor's default, and its filters and wrap are
 * applied only when a parameter is given.
 */
package com.ixvelor.knife.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.Array;

/**
 * Loads every texture shrunk by a scale, for low-end devices. The texture still reports its full
 * size, so atlas regions and font glyphs given in full-size pixels map to the same image parts.
 */
public class MiniTextureLoader extends AsynchronousAssetLoader<Texture, TextureParameter> {
	private final float scale;
	private final boolean genMipMaps;
	private PixmapTextureData data;

	public MiniTextureLoader(FileHandleResolver resolver, float scale, boolean genMipMaps) {
		super(resolver);
		this.scale = scale;
		this.genMipMaps = genMipMaps;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		Pixmap full = new Pixmap(file);
		final int width = full.getWidth();
		final int height = full.getHeight();
		// With scale 0.5 a 1024x512 image becomes 512x256; the max keeps each side at least one
		// pixel when rounding would reach zero.
		Pixmap mini = new Pixmap(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), full.getFormat());
		// Without blending, the scaled pixels replace the new pixmap's contents instead of being
		// composed over them.
		mini.setBlending(Pixmap.Blending.None);
		mini.setFilter(Pixmap.Filter.BiLinear);
		mini.drawPixmap(full, 0, 0, width, height, 0, 0, mini.getWidth(), mini.getHeight());
		full.dispose();
		Pixmap.Format format = parameter != null && parameter.format != null ? parameter.format : mini.getFormat();
		boolean mipMaps = parameter != null ? parameter.genMipMaps : genMipMaps;
		// The last argument lets the texture data dispose the mini pixmap after it has been
		// uploaded.
		data = new PixmapTextureData(mini, format, mipMaps, true) {
			@Override
			public int getWidth() {
				return width;
			}

			@Override
			public int getHeight() {
				return height;
			}
		};
	}

	@Override
	public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		Texture texture;
		if (parameter != null && parameter.texture != null) {
			texture = parameter.texture;
			texture.load(data);
		} else {
			texture = new Texture(data);
		}
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
		}
		data = null;
		return texture;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureParameter parameter) {
		return null;
	}
}
