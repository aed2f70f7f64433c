package com.ixvelor.knife.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.ixvelor.knife.Assets;
import com.ixvelor.knife.AudioManager;

/**
 * A button that shrinks around its centre while pressed (grows after setZoomIn()) and plays the
 * button sound on a click. The background comes from the style (up, or disabled while disabled);
 * an image and a label, when the style has them, are centred on it. Like any libGDX Button, a
 * disabled one still delivers clicks to added listeners.
 */
public class ZoomButton extends Button {

	private Image image;
	private Drawable imageUp;
	private Drawable imageDisabled;
	private Label label;
	private float imageX;
	private float imageY;
	private float labelX;
	private float labelY;
	/**
	 * This is the scale applied while pressed: 0.9 shrinks the button by a tenth, and setZoomIn
	 * makes it 1.1.
	 */
	private float zoom = 0.9f;

	/** Background only. */
	public ZoomButton(ButtonStyle style) {
		super(style);
		init();
	}

	/** An image on a background. */
	public ZoomButton(ImageButtonStyle style) {
		super(style);
		addImage(style.imageUp, style.imageDisabled);
		init();
	}

	/**
	 * An image and a label on a background. The four offsets move the image (x, y) and the label
	 * (x, y) from the centre; GameScreen passes 0, 0, 0, -16 to draw the label 16 px lower.
	 */
	public ZoomButton(String text, ImageTextButtonStyle style, float imageX, float imageY, float labelX,
			float labelY) {
		super(style);
		this.imageX = imageX;
		this.imageY = imageY;
		this.labelX = labelX;
		this.labelY = labelY;
		addImage(style.imageUp, style.imageDisabled);
		label = new Label(text, new LabelStyle(style.font, style.fontColor));
		// The label takes no touches, so a press on it still reaches the button.
		label.setTouchable(Touchable.disabled);
		addActor(label);
		init();
	}

	private void addImage(Drawable up, Drawable disabled) {
		imageUp = up;
		imageDisabled = disabled;
		image = new Image(up);
		image.setTouchable(Touchable.disabled);
		addActor(image);
	}

	private void init() {
		// A Table draws without a transform by default; the zoom needs one.
		setTransform(true);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.instance.play(Assets.instance._publicAudio.sound_button);
			}
		});
		// This sizes the button to its style's background, since callers read its width right
		// after construction to place it.
		pack();
	}

	/** Grows while pressed instead of shrinking. */
	public void setZoomIn() {
		zoom = 1.1f;
	}

	/** The label, or null when the button has none. */
	public Label getLabel() {
		return label;
	}

	@Override
	public void layout() {
		super.layout();
		// The origin is reset to the centre on each layout, or the press scale would shrink
		// towards the corner.
		setOrigin(getWidth() / 2, getHeight() / 2);
		if (image != null) {
			image.pack();
			// For example, with width 100 and an image 40 wide, x = 50 - 20 + imageX = 30 +
			// imageX.
			image.setPosition(getWidth() / 2 - image.getWidth() / 2 + imageX,
					getHeight() / 2 - image.getHeight() / 2 + imageY);
		}
		if (label != null) {
			label.pack();
			label.setPosition(getWidth() / 2 - label.getWidth() / 2 + labelX,
					getHeight() / 2 - label.getHeight() / 2 + labelY);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (image != null) {
			// The image is picked each frame, so setDisabled needs no extra call; with no disabled
			// image, the up image stays.
			image.setDrawable(isDisabled() && imageDisabled != null ? imageDisabled : imageUp);
		}
		// The scale is set every frame from the press state, so a setScale from outside does not
		// last.
		setScale(isPressed() ? zoom : 1);
		super.draw(batch, parentAlpha);
	}
}
