package com.ixvelor.knife.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * Loads a .skel (or .json) with the atlas of the same name beside it, declared as a dependency so
 * that the AssetManager loads the atlas first.
 */
public class SkeletonDataLoader extends com.esotericsoftware.spine.utils.SkeletonDataLoader {

	public SkeletonDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataParameter parameter) {
		// For example, ball/ball.skel depends on ball/ball.atlas.
		if (parameter == null) {
			// The same name the parent loader reads when it has no parameter.
			parameter = new SkeletonDataParameter(file.pathWithoutExtension() + ".atlas");
		}
		// A parameter passed in by the caller is kept as given, with its own atlas path.
		return super.getDependencies(fileName, file, parameter);
	}
}
