package com.ixvelor.knife.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * Draws a number with one region per digit, digits[d] being digit d. The digits are aligned on
 * the actor's position by the given Align, so Align.center (1) centres them on it.
 */
public class ShowNumber extends Actor {

	private final TextureRegion[] digits;
	private final int align;
	/**
	 * It stays empty until setNumber is called, so nothing is drawn before that.
	 */
	private String text = "";

	public ShowNumber(TextureRegion[] digits, int align) {
		this.digits = digits;
		this.align = align;
	}

	public void setNumber(int number) {
		// Only numbers of zero or more can be drawn, because the '-' of a negative has no digit
		// region.
		text = String.valueOf(number);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The first pass measures the whole string so the alignment can use its total size, with
		// height taken from the tallest digit.
		float width = 0;
		float height = 0;
		for (int i = 0; i < text.length(); i++) {
			TextureRegion region = digit(i);
			width += region.getRegionWidth();
			height = Math.max(height, region.getRegionHeight());
		}

		float x = getX();
		float y = getY();
		if ((align & Align.right) != 0) {
			x -= width;
		} else if ((align & Align.left) == 0) {
			// Neither left nor right means centred: for example, a width of 60 starts 30 to the
			// left of x.
			x -= width / 2;
		}
		if ((align & Align.top) != 0) {
			y -= height;
		} else if ((align & Align.bottom) == 0) {
			y -= height / 2;
		}

		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		for (int i = 0; i < text.length(); i++) {
			TextureRegion region = digit(i);
			batch.draw(region, x, y);
			x += region.getRegionWidth();
		}
	}

	private TextureRegion digit(int index) {
		return digits[text.charAt(index) - '0'];
	}
}
