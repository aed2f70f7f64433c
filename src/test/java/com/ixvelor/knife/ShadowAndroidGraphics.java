package com.ixvelor.knife;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/** EGL is native and absent under Robolectric: report GLES 2.0 as available. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	/**
	 * Only this check is replaced. Every other AndroidGraphics method runs as it is.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
