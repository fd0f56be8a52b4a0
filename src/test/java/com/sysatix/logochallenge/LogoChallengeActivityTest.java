/*
 * Drives the logo game through Robolectric as a player would. Most tests reach the game from the
 * start screen's Start button, read which logo to find from logo_text, tap grid tiles by position,
 * then check the score text, the tile colours, toasts and the high score the start screen shows.
 * Time passes only when a test idles the main looper, so the score timer ticks only on request.
 * tileToFind maps the shown name back through LogoInfo and selectedNumbers to a grid position, and
 * findAll repeats that sixteen times to finish a game.
 */
package com.sysatix.logochallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static com.sysatix.logochallenge.StartActivityTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoChallengeActivityTest {
	/**
	 * Opaque white in ARGB, the colour a found tile turns to; it is also added to the colour set,
	 * so a white logo would make the count fall short.
	 */
	private static final int WHITE = 0xffffffff;

	/** Opens the game the way a player does: the start screen's Start button. */
	private static LogoChallengeActivity startGame() throws Exception {
		Activity start = StartActivityTest.launch();
		start.findViewById(R.id.start_button).performClick();
		Intent intent = shadowOf(start).getNextStartedActivity();
		// The started intent must name the game class, and the start screen must not finish, so it
		// stays beneath the game.
		assertEquals(LogoChallengeActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(start.isFinishing());
		// setup() runs create, start and resume, so the game's timer has already started before
		// any text is read.
		return Robolectric.buildActivity(LogoChallengeActivity.class, intent).setup().get();
	}

	/** The grid position of the logo that logo_text names. */
	private static int tileToFind(LogoChallengeActivity game) {
		// Maps the name to a logo index through LogoInfo.logoNames, then finds the grid position
		// holding that index in selectedNumbers.
		return game.selectedNumbers.indexOf(Arrays.asList(LogoInfo.logoNames).indexOf(text(game, R.id.logo_text)));
	}

	private static void tap(LogoChallengeActivity game, int position) {
		((GridView) game.findViewById(R.id.logo_grid)).performItemClick(null, position, position);
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Each of the 16 taps hits the logo currently asked for, so a fresh game ends with no wrong
	 * taps and no idle time; returns the final score as a number.
	 */
	private static int findAll(LogoChallengeActivity game) {
		for (int i = 0; i < 16; i++)
			tap(game, tileToFind(game));
		return Integer.parseInt(text(game, R.id.score_text).replace("Score : ", ""));
	}

	@Test
	public void startButtonOpensTheGameWithSixteenLogos() throws Exception {
		LogoChallengeActivity game = startGame();
		assertEquals(16, ((GridView) game.findViewById(R.id.logo_grid)).getAdapter().getCount());
		Set<Integer> colours = new HashSet<Integer>();
		for (int i = 0; i < 16; i++)
			colours.add(game.logoArray[i].getPixel(0, 0));
		colours.add(WHITE);
		// Sixteen distinct non-white colours plus white make 17, so each tile shows a different
		// logo and none starts blank.
		assertEquals(17, colours.size());
	}

	@Test
	public void rightTapBlanksTheTileAndWrongTapsAndSecondsCost() throws Exception {
		LogoChallengeActivity game = startGame();
		String score = text(game, R.id.score_text);
		String name = text(game, R.id.logo_text);
		int found = tileToFind(game);
		tap(game, found);
		assertEquals(WHITE, game.logoArray[found].getPixel(0, 0));
		assertFalse(name.equals(text(game, R.id.logo_text)));
		// A right tap leaves the score unchanged.
		assertEquals(score, text(game, R.id.score_text));

		// The tile is blank now and no longer asked for, so tapping it again counts as a wrong
		// tap.
		tap(game, found);
		assertEquals("Score : 98500", text(game, R.id.score_text));
		int other = 0;
		// Steps past both the blanked tile and the current target, so this tap is surely wrong.
		while (other == found || other == tileToFind(game))
			other++;
		tap(game, other);
		assertEquals("Score : 97500", text(game, R.id.score_text));
		// Each timer second costs 500 points: 97500 becomes 97000.
		idleFor(1);
		assertEquals("Score : 97000", text(game, R.id.score_text));
		// 300 seconds would remove 150000, more than the remaining 97000, so the score stops at
		// zero rather than going negative.
		idleFor(300);
		assertEquals("Score : 0", text(game, R.id.score_text));
	}

	@Test
	public void gameOverStopsTheGameAndSavesOnlyABetterScore() throws Exception {
		LogoChallengeActivity game = startGame();
		int best = findAll(game);
		assertEquals("Game Over", text(game, R.id.logo_text));
		assertEquals("New high score! " + best, ShadowToast.getTextOfLatestToast());
		// After game over, idling and tapping must leave the score as it was.
		idleFor(5);
		tap(game, 0);
		assertEquals("Score : " + best, text(game, R.id.score_text));

		game.findViewById(R.id.new_game_button).performClick();
		// A wrong tap first (position 15 wraps to 0) makes this game end 1000 lower, so no second
		// toast appears and the saved best stays.
		tap(game, (tileToFind(game) + 1) % 16);
		findAll(game);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("High Score : " + best, text(StartActivityTest.launch(), R.id.current_highscore_text));
	}

	@Test
	public void newGameReshufflesAndRestartsWithOneTimer() throws Exception {
		LogoChallengeActivity game = startGame();
		Object shuffle = game.selectedNumbers;
		tap(game, tileToFind(game));
		// Three seconds of ticks give a leftover timer time to run if New Game did not stop it.
		idleFor(3);
		game.findViewById(R.id.new_game_button).performClick();
		// Runs the restarted timer's first tick.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(shuffle, game.selectedNumbers);
		assertEquals(16, game.chosenNumbers.size());
		// The timer's first tick comes as soon as it starts.
		assertEquals("Score : 99500", text(game, R.id.score_text));
		idleFor(1);
		// One 500-point tick per second; a second live timer would take 1000.
		assertEquals("Score : 99000", text(game, R.id.score_text));
	}

	@Test
	public void leavingTheGameStopsItsTimer() throws Exception {
		// Built without the start screen's intent.
		ActivityController<LogoChallengeActivity> controller = Robolectric.buildActivity(LogoChallengeActivity.class).setup();
		String score = text(controller.get(), R.id.score_text);
		controller.pause().stop().destroy();
		// After destroy, five seconds of idling must leave the score text unchanged.
		idleFor(5);
		assertEquals(score, text(controller.get(), R.id.score_text));
	}

	@Test
	public void startScreenShowsTheSavedHighScore() throws Exception {
		int best = findAll(startGame());
		assertEquals("High Score : " + best, text(StartActivityTest.launch(), R.id.current_highscore_text));
	}

	@Test
	public void checkInButtonShowsTheHighScoreMessage() throws Exception {
		int best = findAll(startGame());
		StartActivityTest.launch().findViewById(R.id.hey_zap_score_button).performClick();
		assertEquals("Can you beat my highscore of " + best + "?", ShadowToast.getTextOfLatestToast());
	}
}
