/*
 * Runs the titletest Processing sketch in a real window, drives it with mouse events posted to
 * AWT's queue, and checks its public fields and the strings its latest frame drew. Each test calls
 * start, which launches a fresh Shown sketch and waits three frames, and the @After method
 * disposes it. The mouse helper waits until the event queue has dispatched its events and three
 * more frames have drawn, so assertions see state after draw has reacted. The battle helper clicks
 * until the stage number changes, checking the eliminated counter text each round.
 */
import static java.awt.event.MouseEvent.BUTTON1;
import static java.awt.event.MouseEvent.BUTTON3;
import static java.awt.event.MouseEvent.NOBUTTON;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import processing.core.PApplet;

public class titletestTest {

  /**
   * The sketch as titletest.main starts it, keeping the text its last frame drew.
   */
  public static class Shown extends titletest {
    /**
     * Collects the strings of the frame being drawn; texts holds only a completed frame's list,
     * and being volatile, the test thread sees each swap.
     */
    List<String> drawing = new ArrayList<String>();
    volatile List<String> texts = drawing;

    public void text(String str, float x, float y) {
      drawing.add(str);
      super.text(str, x, y);
    }

    public void draw() {
      // A new list each frame means a half-drawn frame is never visible through texts.
      drawing = new ArrayList<String>();
      super.draw();
      texts = drawing;
    }
  }

  Shown sketch;

  void start() throws Exception {
    sketch = new Shown();
    // runSketch draws on the sketch's own thread, so the test thread only polls frameCount.
    PApplet.runSketch(new String[] { "--bgcolor=#FFFFFF", "titletest" }, sketch);
    waitFrames(3);
  }

  @After
  public void stop() {
    sketch.dispose();
    sketch.frame.dispose();
  }

  void waitFrames(int frames) throws Exception {
    int end = sketch.frameCount + frames;
    // Fails after 1000 polls of 10 ms, about ten seconds, if frameCount stops advancing.
    for (int i = 0; sketch.frameCount < end; i++) {
      assertTrue("the sketch stopped drawing", i < 1000);
      Thread.sleep(10);
    }
  }

  // Moves the mouse to (x, y) and, given a button, clicks it there, through AWT's event queue.
  void mouse(int x, int y, int button) throws Exception {
    Component target = sketch.getComponentAt(x, y);
    EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    long now = System.currentTimeMillis();
    queue.postEvent(new MouseEvent(target, MouseEvent.MOUSE_MOVED, now, 0, x, y, 0, false));
    if (button != NOBUTTON) {
      queue.postEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, button));
    }
    // An empty task run through invokeAndWait returns only after the events posted above were
    // dispatched.
    EventQueue.invokeAndWait(() -> {});
    waitFrames(3);
  }

  boolean shown(String part) {
    for (String text : sketch.texts) if (text.contains(part)) return true;
    return false;
  }

  /**
   * Returns the index of the one entry of 12 still false, failing if two remain; if all are
   * eliminated it returns -1.
   */
  int survivor(boolean[] eliminated) {
    int left = -1;
    for (int i = 0; i < 12; i++) {
      if (!eliminated[i]) {
        assertEquals("more than one left", -1, left);
        left = i;
      }
    }
    return left;
  }

  // Plays a battle to its end, clicking the left and the right box in turn, and checks each round.
  void battle(boolean[] eliminated, String counter) throws Exception {
    int stage = sketch.stage;
    for (int round = 0; sketch.stage == stage; round++) {
      int left = sketch.option1, right = sketch.option2;
      assertNotEquals(left, right);
      assertFalse(eliminated[left] || eliminated[right]);
      int count = 0;
      for (boolean out : eliminated) if (out) count++;
      // With 3 entries eliminated and counter "/12 aspects eliminated", the frame must show "3/12
      // aspects eliminated".
      assertTrue(shown(count + counter));
      // Even rounds click x 144 and odd rounds x 368; the checks below show that the side not
      // clicked is the one eliminated.
      mouse(round % 2 == 0 ? 144 : 368, 256, BUTTON1);
      assertEquals(round % 2 == 0, eliminated[right]);
      assertEquals(round % 2 != 0, eliminated[left]);
    }
    assertEquals(stage + 1, sketch.stage);
    survivor(eliminated);
  }

  void playAspects(int box) throws Exception {
    start();
    // Boxes are 64 pixels apart, so box 0 to 4 are clicked at x 128, 192, 256, 320 and 384.
    mouse(128 + 64 * box, 256, BUTTON1);
    battle(sketch.eliminatedAspects, "/12 aspects eliminated");
  }

  @Test
  public void startsOnTheGenderScreen() throws Exception {
    start();
    assertEquals(0, sketch.stage);
    assertTrue(shown("choose your preferred gender"));
  }

  @Test
  public void eachGenderBoxExplainsAndEliminatesItsClasses() throws Exception {
    String[] hints = { "exclusively-female", "female character", "don't mind", "a male character", "exclusively-male" };
    // Class indices each gender box must eliminate, in box order; box 2 eliminates none.
    int[][] eliminated = { { 0, 3, 4, 5, 10, 11 }, { 3, 10, 11 }, {}, { 2, 8, 9 }, { 1, 2, 6, 7, 8, 9 } };
    for (int box = 0; box < 5; box++) {
      // Each box needs a fresh sketch; the last one is disposed by the @After method.
      if (box > 0) stop();
      start();
      // Hovering without a click must bring up that box's hint text.
      mouse(128 + 64 * box, 256, NOBUTTON);
      assertTrue(shown(hints[box]));
      mouse(128 + 64 * box, 256, BUTTON1);
      assertEquals(box, sketch.gender);
      assertEquals(1, sketch.stage);
      boolean[] expected = new boolean[12];
      for (int c : eliminated[box]) expected[c] = true;
      assertArrayEquals(expected, sketch.eliminatedClasses);
      assertEquals(eliminated[box].length, sketch.numElimClasses);
    }
  }

  @Test
  public void aspectBattleKeepsTheClickedSide() throws Exception {
    start();
    mouse(256, 256, BUTTON1);
    mouse(10, 10, NOBUTTON);
    assertTrue(shown("Choose the description"));
    int left = sketch.option1, right = sketch.option2;
    // A second click at the centre and a right-button click on the left box must leave the battle
    // untouched, as the asserts below check.
    mouse(256, 256, BUTTON1);
    mouse(144, 256, BUTTON3);
    assertEquals(0, sketch.numElimAspects);
    assertArrayEquals(new boolean[12], sketch.eliminatedAspects);
    assertEquals(left, sketch.option1);
    assertEquals(right, sketch.option2);
    battle(sketch.eliminatedAspects, "/12 aspects eliminated");
  }

  @Test
  public void aspectScreenShowsTheSurvivorAndGoesOn() throws Exception {
    playAspects(2);
    assertTrue(shown("your aspect is:"));
    assertEquals(survivor(sketch.eliminatedAspects), sketch.aspect);
    // Clicking at (256, 436) leaves the aspect result screen for stage 3.
    mouse(256, 436, BUTTON1);
    assertEquals(3, sketch.stage);
  }

  @Test
  public void classBattleCountsOnFromTheGender() throws Exception {
    playAspects(4);
    mouse(256, 436, BUTTON1);
    mouse(10, 10, NOBUTTON);
    assertTrue(shown("Choose the task"));
    battle(sketch.eliminatedClasses, "/12 classes eliminated");
  }

  @Test
  public void resultNamesTheSurvivorsAndReplayClearsAll() throws Exception {
    playAspects(0);
    mouse(256, 436, BUTTON1);
    battle(sketch.eliminatedClasses, "/12 classes eliminated");
    assertTrue(shown("you are a:"));
    String name = sketch.classNames[survivor(sketch.eliminatedClasses)];
    assertTrue(shown(name + " of " + sketch.aspectNames[survivor(sketch.eliminatedAspects)]));
    mouse(256, 436, BUTTON1);
    assertEquals(0, sketch.stage);
    assertArrayEquals(new boolean[12], sketch.eliminatedAspects);
    assertArrayEquals(new boolean[12], sketch.eliminatedClasses);
    assertEquals(0, sketch.numElimAspects + sketch.numElimClasses);
    // Replay resets option1 to -1 as well as clearing both eliminated arrays and counts.
    assertEquals(-1, sketch.option1);
    assertTrue(shown("choose your preferred gender"));
  }
}
