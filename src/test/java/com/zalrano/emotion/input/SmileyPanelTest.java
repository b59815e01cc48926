/*
 * Builds the smiley entrance bar, its host and the board the way a screen does, puts them in one
 * layout, and taps the first smiley in the grid. The smiley's text must go in at the cursor, the
 * cursor must move past it, and one ImageSpan must cover it.
 */
package com.zalrano.emotion.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zalrano.elingdi.activity.R;
import com.zalrano.test.Singletons;

/**
 * The smiley panel as a screen joins it: entrance bar, host, board; a tap on a smiley.
 */
@RunWith(RobolectricTestRunner.class)
public class SmileyPanelTest {

	@Before
	public void fresh() {
		Singletons.reset();
	}

	@Test
	public void tappingASmileyInsertsItAtTheCursor() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The panel is a singleton; Singletons.reset in fresh keeps state from carrying over
		// between tests.
		EmotionInputView panel = EmotionInputView.getInstance();
		View entrance = panel.createEntranceView(activity);
		EmotionInputHost host = EmotionInputView.createInputHost(entrance, new BoardCallback());
		View board = panel.createInputView(activity, host);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(entrance);
		root.addView(board);
		activity.setContentView(root);
		// Idling the main looper lets the grid lay out its cells, so getChildAt(0) is not null.
		shadowOf(Looper.getMainLooper()).idle();

		EditText input = EmotionInputView.findInputEditText(entrance);
		input.setText("ab");
		// The cursor sits between "a" and "b".
		input.setSelection(1);
		GridView grid = (GridView) board.findViewById(R.id.emotion_default_emotion_viewpager_gridview);
		grid.getChildAt(0).findViewById(R.id.emotion_grid_item_image).performClick();

		// The first cell is expected to be this smiley, and its text comes from the same string
		// resource.
		String smiley = activity.getString(R.string.TKN_emo_im_xixi);
		assertEquals("a" + smiley + "b", input.getText().toString());
		// The cursor ends right after the inserted text, at 1 plus its length.
		assertEquals(1 + smiley.length(), input.getSelectionEnd());
		ImageSpan[] spans = ((Spanned) input.getText()).getSpans(0, input.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		assertTrue(((Spanned) input.getText()).getSpanStart(spans[0]) == 1);
	}

	/**
	 * Records the board visibility the panel asks for; the test itself never reads it.
	 */
	private static final class BoardCallback implements EmotionBoardCallback {
		int visibility = View.GONE;

		public void hideEmotionBoard() {
			visibility = View.GONE;
		}

		public void setEmotionBoardShown(boolean show) {
			visibility = show ? View.VISIBLE : View.GONE;
		}

		public int getBoardVisibility() {
			return visibility;
		}
	}
}
