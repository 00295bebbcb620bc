/*
 * Checks WmfPlay end to end through Host. Each test opens applets with page parameters, drives
 * them with clicks, drags, formula-strip rows, buttons and keys, and then compares what they
 * paint, the text a function key writes, or private fields read by reflection. Expected pictures
 * come from a second applet started from an initScript or a script and are compared pixel by
 * pixel. Every host that is opened is closed after its test.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * One test for each job of WmfPlay, through the applet as its host starts it, then the rules the
 * jobs rest on.
 */
class WmfPlayTest {
	/** The centre of face F and a point higher up on F, in the first view of every order. */
	private static final int FX = 235, FY = 290, FY_EDGE = 200;
	/**
	 * A right click records a turn such as F; and a left click records its inverse, F';.
	 */
	private static final int LEFT = 1, RIGHT = 3;
	private static final String FORMULA = "{换角}R;U;R';U';&F;(U;)2;F';";

	private final List<Host> hosts = new ArrayList<>();

	private Host open(String... nameValue) {
		Host h = Host.page(nameValue);
		hosts.add(h);
		return h;
	}

	@AfterEach
	void close() {
		for (Host h : hosts)
			h.close();
	}

	private static int rgb(BufferedImage picture, int x, int y) {
		// getRGB returns an alpha byte of 0xff, and masking it off leaves 0xRRGGBB to compare with
		// hex literals.
		return picture.getRGB(x, y) & 0xffffff;
	}

	/** Clicks row r of the formula strip on the right. */
	private static void strip(Host h, int row, int button) {
		// Clicks 3 px into the row, so with a top of 40 and a textHeight of 20, row 3 is clicked
		// at y 103. Row 0 starts and ends a recording, and formula n plays from row n + 2.
		h.click(485, h.num("top") + row * h.num("textHeight") + 3, button);
	}

	private static Checkbox checkbox(Container c, String label) {
		for (Component k : c.getComponents()) {
			if (k instanceof Checkbox && label.equals(((Checkbox) k).getLabel()))
				return (Checkbox) k;
			if (k instanceof Container) {
				Checkbox found = checkbox((Container) k, label);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void choose(Host h, Checkbox box) {
		Host.onEventThread(() -> {
			// Checkbox.setState fires no item event, so the event is handed to the applet
			// directly.
			box.setState(true);
			h.applet.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
		});
	}

	/** The sixteen palette boxes, in order. */
	private static Checkbox[] palette(Host h) {
		for (Component k : h.applet.getComponents())
			if (k instanceof Container && ((Container) k).getComponentCount() == 16) {
				Checkbox[] boxes = new Checkbox[16];
				for (int i = 0; i < 16; i++)
					boxes[i] = (Checkbox) ((Container) k).getComponent(i);
				return boxes;
			}
		throw new AssertionError("no palette");
	}

	@Test
	void showsThePuzzleOfTheGivenOrderAndColours() {
		Host three = open("Order", "3");
		Host five = open("Order", "5");
		Host tooLarge = open("Order", "25");
		Host red = open("Order", "3", "bgcolor", "ff0000");
		BufferedImage picture = three.picture();
		assertFalse(Host.same(picture, five.picture()));
		assertTrue(Host.same(picture, tooLarge.picture()));
		assertEquals(0xff0000, rgb(red.picture(), 5, red.num("top") + 5));
		Host outlined = open("fonttype", "1");
		BufferedImage title = outlined.picture();
		int whiteTop = -1, blackTop = -1;
		// Scans the rows above top from the bottom up, so whiteTop and blackTop end at the highest
		// row that holds each colour; black must reach above white.
		for (int y = outlined.num("top") - 1; y >= 0; y--)
			for (int x = 0; x < 500; x++) {
				if (rgb(title, x, y) == 0xffffff)
					whiteTop = y;
				if (rgb(title, x, y) == 0)
					blackTop = y;
			}
		assertTrue(blackTop >= 0 && blackTop < whiteTop);

		three.drag(FX, FY, FX + 10, FY + 10);
		assertFalse(Host.same(picture, three.picture()));
		three.click(FX, FY, RIGHT);
		assertEquals("F;", three.text(VK_F3));
	}

	@Test
	void turnsFacesByClickingAndRecordsTheTurns() {
		Host three = open("Order", "3");
		BufferedImage start = three.picture();
		three.click(FX, FY, RIGHT);
		assertEquals("F;", three.text(VK_F3));
		assertFalse(Host.same(start, three.picture()));
		three.click(FX, FY, LEFT);
		assertEquals("", three.text(VK_F3));
		assertTrue(Host.same(start, three.picture()));

		Host five = open("Order", "5");
		int topColour = rgb(five.picture(), FX, 120);
		// Alt, Shift and Control each change which layers a right click turns, recorded as f;, 2F;
		// and 12F;. The Alt turn also changes the colour at (FX, 120).
		five.key(VK_ALT);
		five.click(FX, FY, RIGHT);
		five.release(VK_ALT);
		assertNotEquals(topColour, rgb(five.picture(), FX, 120));
		five.key(VK_SHIFT);
		five.click(FX, FY, RIGHT);
		five.release(VK_SHIFT);
		five.key(VK_CONTROL);
		five.click(FX, FY, RIGHT);
		five.release(VK_CONTROL);
		five.click(FX, 120, RIGHT);
		assertEquals("f;2F;12F;U;", five.text(VK_F3));

		Host seven = open("Order", "7");
		int circle = seven.num("top") + 68;
		// The points 20 px apart from circle at x 458 each pick a layer for the next turn only:
		// +20 gives 2F;, then +40 and +0 together give 13F; without the earlier 2.
		seven.click(458, circle + 20, RIGHT);
		seven.click(FX, FY, RIGHT);
		seven.click(458, circle + 40, RIGHT);
		seven.click(458, circle, RIGHT);
		seven.click(FX, FY, RIGHT);
		assertEquals("2F;13F;", seven.text(VK_F3));
	}

	@Test
	void playsTheScriptAndComesBack() {
		String script = "{一}(R;U;)2;[1];&{二}[2]';F;L';";
		// The script expanded: (R;U;)2 written out twice, [1] as R;U;R';U';, [2]' as the inverse
		// of F;U;U;F';, then F;L';.
		String moves = "R;U;R;U;R;U;R';U';F;U';U';F';F;L';";
		BufferedImage end = open("Formula", FORMULA, "initScript", moves).picture();
		Host second = open("Formula", FORMULA, "script", "{二}F;");
		int th = second.num("textHeight");
		// Captures the description row while section 二 is showing, then closes this host so its
		// window cannot cover later screen captures.
		BufferedImage description = second.screen(0, 2 * th, 500, th);
		second.close();

		Host last = open("Formula", FORMULA, "script", script, "Speed", "2");
		BufferedImage start = last.picture();
		// Button 6 brings the script to its end and button 2 brings it back to its start;
		// Host.button waits until playback stops.
		last.button(6);
		assertTrue(Host.same(end, last.picture()));
		assertTrue(Host.same(description, last.screen(0, 2 * th, 500, th)));
		last.button(2);
		assertTrue(Host.same(start, last.picture()));

		Host play = open("Formula", FORMULA, "script", script, "Speed", "2");
		// Hovering over button 4 shows its name in the status line. Button 4 then plays to the
		// end, 1 leaves the end, 5 returns to it and 0 goes back to the start.
		play.move(play.buttonX(4), play.buttonY());
		assertEquals("连续演示", play.status);
		play.button(4);
		assertTrue(Host.same(end, play.picture()));
		play.button(1);
		assertFalse(Host.same(end, play.picture()));
		play.button(5);
		assertTrue(Host.same(end, play.picture()));
		play.button(0);
		assertTrue(Host.same(start, play.picture()));

		Host one = open("script", script, "buttonbar", "2", "butbgcolor", "00ff00");
		BufferedImage bar = one.picture();
		assertEquals(0x00ff00, rgb(bar, 10, one.buttonY() - 3));
		assertNotEquals(0x00ff00, rgb(bar, 20, one.buttonY() - 3));
	}

	@Test
	void aScriptOrInitScriptEndingInSpacesStartsAndPlaysAsWithout() {
		Host spaced = open("script", "R;U; ", "Speed", "2");
		Host plain = open("script", "R;U;", "Speed", "2");
		spaced.button(6);
		plain.button(6);
		assertTrue(Host.same(plain.picture(), spaced.picture()));
		assertTrue(Host.same(open("initScript", "R;U;").picture(), open("initScript", "R;U;  ").picture()));
	}

	@Test
	void startsFromTheInitScriptOrAScramble() {
		BufferedImage solved = open("script", "R;").picture();
		// With no script, the moves are the initScript inverted, so button 6 brings the puzzle
		// back to the solved picture.
		Host init = open("initScript", "{开始}(R;U2;)2;F';", "Speed", "2");
		assertFalse(Host.same(solved, init.picture()));
		init.button(6);
		assertTrue(Host.same(solved, init.picture()));

		Host random = open("Random", "Y");
		String scramble = random.text(VK_F4);
		// Sixty turns, each ending in ;, split into 60 pieces, because split drops the trailing
		// empty string.
		assertEquals(60, scramble.split(";").length);
		assertEquals(random.stickers(), open("initScript", scramble).stickers());
	}

	@Test
	void playsAndRecordsFormulas() {
		Host h = open("Formula", FORMULA);
		h.click(FX, FY, RIGHT);
		// Row 3 plays formula 1 as [1], and row 4 with a left click plays formula 2 inverted as
		// [2]', which is F;U';U';F';.
		strip(h, 3, RIGHT);
		strip(h, 4, LEFT);
		assertEquals("F;[1];[2]';", h.text(VK_F3));
		assertEquals(open("initScript", "F;R;U;R';U';F;U';U';F';").stickers(), h.stickers());

		strip(h, 1, RIGHT);
		assertEquals("F;[1];[2]';F';", h.text(VK_F3));

		// Row 0 starts a recording, the clicks add U; and F';, and row 0 again appends them with &
		// to the Formula parameter as a third formula, which row 5 then plays as [3].
		strip(h, 0, RIGHT);
		h.click(FX, 150, RIGHT);
		h.click(FX, FY_EDGE, LEFT);
		strip(h, 0, RIGHT);
		assertTrue(h.text(VK_F6).contains("<param name=\"Formula\" VALUE=\"" + FORMULA + "&U;F';\" />"));
		strip(h, 5, RIGHT);
		assertEquals("F;[1];[2]';F';U;F';[3];", h.text(VK_F3));

		strip(h, 0, RIGHT);
		h.key(VK_F8);
		strip(h, 1, RIGHT);
		h.click(FX, FY, RIGHT);
		strip(h, 0, RIGHT);
		assertEquals("F;", h.text(VK_F3));
		assertTrue(h.text(VK_F6).contains("VALUE=\"" + FORMULA + "&U;F';&F;\" />"));
	}

	@Test
	void recordingAFormulaWithNoTurnsChangesNothing() {
		Host h = open("Formula", FORMULA);
		strip(h, 0, RIGHT);
		strip(h, 0, RIGHT);
		assertTrue(h.text(VK_F6).contains("<param name=\"Formula\" VALUE=\"" + FORMULA + "\" />"));
		h.click(FX, FY, RIGHT);
		assertEquals("F;", h.text(VK_F3));
	}

	@Test
	void exportsThePageAndTheRecord() {
		Host h = open("Order", "3", "Formula", "{a}R;", "bgcolor", "ffffff", "FaceU", "3");
		BufferedImage start = h.picture();
		h.click(FX, FY, RIGHT);
		// F5 lists the colour parameters first, then Formula and the record as script, whatever
		// order the page gave them in.
		assertEquals("[wmfjava=450,400]\n[param=Order]3[/param]\n[param=bgcolor]ffffff[/param]\n[param=FaceU]3[/param]\n"
				+ "[param=Formula]{a}R;[/param]\n[param=script]F;[/param]\n[/wmfjava]\n", h.text(VK_F5));
		String page = h.text(VK_F6);
		assertTrue(page.contains("archive=\"WmfPlay.jar\""));
		assertTrue(page.contains("<param name=\"Order\" VALUE=\"3\" />"));
		assertTrue(page.contains("<param name=\"script\" VALUE=\"F;\" />"));
		assertEquals("bgcolor=ffffff;\nFaceU=3;\n", h.text(VK_F7));
		assertTrue(h.text(VK_F1).contains("F9"));

		h.key(VK_F8);
		assertEquals("", h.text(VK_F3));
		assertTrue(Host.same(start, h.picture()));
		assertFalse(open("Formula", "R;").text(VK_F6).contains("Formula"));
	}

	@Test
	void editsColoursOnlyWithColoredit() {
		Host h = open("coloredit", "Y");
		h.key(VK_F9);
		Checkbox[] palette = palette(h);
		assertTrue(palette[0].getParent().isVisible());
		choose(h, palette[3]);
		h.click(FX, FY, RIGHT);
		BufferedImage painted = h.picture();
		// Palette entry 3 painted the clicked block red with no green or blue, while the block at
		// FY_EDGE kept 0x0000de.
		assertEquals(0, rgb(painted, FX, FY) & 0xffff);
		assertTrue(rgb(painted, FX, FY) > 0x800000);
		assertEquals(0x0000de, rgb(painted, FX, FY_EDGE));
		choose(h, checkbox(h.applet, "整面"));
		h.click(FX, FY_EDGE, RIGHT);
		assertEquals(rgb(painted, FX, FY), rgb(h.picture(), FX, FY_EDGE));
		// FaceF has one digit for each block of F, eleven here, and every digit is palette index 3
		// after the whole-face click.
		assertTrue(h.text(VK_F7).contains("FaceF=33333333333;"));
		h.key(VK_F2);
		h.click(FX, FY, RIGHT);
		assertEquals("F;", h.text(VK_F3));

		Host plain = open();
		plain.click(FX, FY, RIGHT);
		plain.key(VK_F9);
		assertFalse(palette(plain)[0].getParent().isVisible());
		assertEquals("", plain.text(VK_F7));
		assertEquals("F;", plain.text(VK_F3));
	}

	@Test
	void parsesRepeatsSectionsAndDescriptionsAndDropsMovesPastTheLayers() {
		Host h = open("Order", "3", "script", "{一}(R;4R;U;)2;&{二}F;", "Formula", "{甲}(R;)3;&{乙}U;");
		// 4R; names a layer beyond Order 3, so it is dropped and R;, U; and F; remain. A KH row
		// holds the group's first move, the index just past its last move, its repeat count and a
		// fourth value (0 in every row checked): (R;U;)2 gives 0, 2, 2, 0. A BS row holds a
		// section's first move and its move count: 二 is F; at move 2.
		assertEquals(3, h.num("MoveNum"));
		assertArrayEquals(new String[] { "R;", "U;", "F;" }, java.util.Arrays.copyOf((String[]) h.get("Moves"), 3));
		assertArrayEquals(new int[] { 0, 2, 2, 0 }, ((int[][]) h.get("MoveKH"))[0]);
		assertArrayEquals(new int[] { 2, 1 }, ((int[][]) h.get("MoveBS"))[1]);
		assertEquals("一", ((String[]) h.get("Mshuoming"))[0]);
		assertEquals("二", ((String[]) h.get("Mshuoming"))[1]);
		assertArrayEquals(new int[] { 0, 1, 3, 0 }, ((int[][]) h.get("FormulaKH"))[0]);
		assertArrayEquals(new int[] { 1, 1 }, ((int[][]) h.get("FormulaBS"))[1]);
		assertEquals("甲", ((String[]) h.get("Fshuoming"))[0]);
		assertEquals("乙", ((String[]) h.get("Fshuoming"))[1]);
		assertEquals(2, h.num("FormulaNum"));

		// The outer group (R;(U;)2)3 spans moves 0 and 1, giving 0, 2, 3, 0. The second formula
		// puts U; at 2 and F; at 3, even though no ; follows the count.
		Host nested = open("Formula", "(R;(U;)2)3;&(U;)2F;");
		assertArrayEquals(new int[] { 0, 2, 3, 0 }, ((int[][]) nested.get("FormulaKH"))[0]);
		assertEquals("F;", ((String[]) nested.get("Formula"))[3]);
	}

	@Test
	void mergesEachTurnWithTheOneBefore() {
		Host h = open();
		// Each right click adds one fifth of a turn to the last F: F2; is two fifths, F'2; is
		// three fifths written as minus two, F'; is four, and the fifth click empties the record.
		// Left clicks run the same sequence backwards.
		String[] right = { "F;", "F2;", "F'2;", "F';", "" };
		for (String record : right) {
			h.click(FX, FY, RIGHT);
			assertEquals(record, h.text(VK_F3));
		}
		String[] left = { "F';", "F'2;", "F2;", "F;", "" };
		for (String record : left) {
			h.click(FX, FY, LEFT);
			assertEquals(record, h.text(VK_F3));
		}
		Host five = open("Order", "5");
		// Turns merge only with a previous turn of the same layers: the two Shift clicks make 2F2;
		// beside F;, and the two Alt left clicks make f'2;.
		five.click(FX, FY, RIGHT);
		five.key(VK_SHIFT);
		five.click(FX, FY, RIGHT);
		five.click(FX, FY, RIGHT);
		five.release(VK_SHIFT);
		five.key(VK_ALT);
		five.click(FX, FY, LEFT);
		five.click(FX, FY, LEFT);
		five.release(VK_ALT);
		assertEquals("F;2F2;f'2;", five.text(VK_F3));
	}

	@Test
	void invertsMovesAndTheInitScript() {
		Host h = open("Order", "5", "Formula", "R;U;", "initScript", "(R;2U';)2;[1]';F2;");
		// FanXiang flips the prime mark and keeps the layer prefix and the count, so 12U2; becomes
		// 12U'2;.
		assertEquals("R';", h.applet.FanXiang("R;"));
		assertEquals("2R;", h.applet.FanXiang("2R';"));
		assertEquals("12U'2;", h.applet.FanXiang("12U2;"));
		assertEquals("f';", h.applet.FanXiang("f;"));
		// The initScript is inverted token by token in reverse order with its groups kept whole,
		// so the group now spans moves 2 to 4 and plays back to the solved picture.
		assertArrayEquals(new String[] { "F'2;", "[1];", "2U;", "R';" },
				java.util.Arrays.copyOf((String[]) h.get("Moves"), 4));
		assertArrayEquals(new int[] { 2, 4, 2, 0 }, ((int[][]) h.get("MoveKH"))[0]);
		h.button(6);
		assertTrue(Host.same(open("Order", "5", "Formula", "R;U;", "script", "R;").picture(), h.picture()));
	}

	@Test
	void keepsTheDefaultForAColourOfTheWrongLength() {
		// fff has three digits and 0000001 has seven, so both keep their defaults.
		Host h = open("bgcolor", "fff", "bgColor2", "0000001");
		assertEquals(0xf0dcff, rgb(h.picture(), 5, h.num("top") + 5));
		assertEquals(h.get("bgColor"), h.get("bgColor2"));
		// colors takes six hex digits per palette entry, so 000000ff0000 makes entry 1 red.
		Host palette = open("colors", "000000ff0000", "coloredit", "Y");
		assertEquals(0xff0000, palette(palette)[1].getBackground().getRGB() & 0xffffff);
	}
}
