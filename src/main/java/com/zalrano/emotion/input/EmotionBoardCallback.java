package com.zalrano.emotion.input;

/**
 * It's a interface of Emotion board . Two states of bottom emotion board : show or hide .It's also has a interface with
 * the main Activity who has a emotion input entrance . When click emotion input button in entrance ,it will call up this
 * bottom emotion board , now we can select a emotion .
 */
public interface EmotionBoardCallback {

    /**
     * hideEmotionBoard is reached through EmotionInputHostAdapter.hidePanel. getBoardVisibility
     * values match View.VISIBLE (0) and View.GONE (8), and the click listeners test for 8.
     */
    public void hideEmotionBoard();

    /**
     * Control the emotion board visable state .
     * 
     * @param show
     *            true return show the board ,false return hide the board .
     */
    public void setEmotionBoardShown(boolean show);

    /**
     * Get the emotion board visable state .
     * 
     * @return 0 for emotion board visable ,8 for emotion board gone .
     */
    public int getBoardVisibility();
}
