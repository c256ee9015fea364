/*
 * Runs a 512-pixel Processing quiz through five screens selected by stage: a gender preference
 * picker, pairwise elimination of twelve aspects, a reveal of the surviving aspect, pairwise
 * elimination of twelve classes, and a final "class of aspect" result. draw renders the current
 * screen each frame, and mouseClicked reads the same shared fields (stage, option1/option2, the
 * eliminated arrays and counters) to record choices and advance stage. Setting option1 to -1 tells
 * draw to pick a fresh pair. Replay sets stage to 0 and reruns setup to clear the choice state.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class titletest extends PApplet {

  /**
   * Index of the clicked gender box, 0 to 4 left to right, matching the order of symbols and of
   * the explanations in genderExplanation.
   */
  int gender = 0;
  int aspect = 0;
  /**
   * Current screen, 0 to 4; only mouseClicked changes it, and draw switches on it.
   */
  int stage = 0;

  //fonts
  PFont courier;

  //icons
  PImage f;
  PImage fm;
  PImage n;
  PImage mf;
  PImage m;
  /**
   * Filled in setup in the same left-to-right order as the gender boxes drawn in stage 0.
   */
  PImage[] symbols = new PImage[5]; 

    //aspects
  PImage[] aspectLogos = new PImage[12]; 
  String[] aspectNames = {
    "Space", "Time", "Hope", "Rage", "Light", "Void", "Breath", "Blood", "Life", "Doom", "Heart", "Mind"
    }; 
  String[] classNames = {
    "Mage", "Seer", "Witch", "Heir", "Knight", "Page", "Thief", "Rogue", "Maid", "Sylph", "Prince", "Bard"
    };
  /**
   * Descriptions shown in the aspect rounds, index-aligned with aspectNames so the surviving index
   * names the result.
   */
  String[] aspects = new String[12];
  /**
   * Task descriptions for the class rounds, index-aligned with classNames.
   */
  String[] classes = new String[12];
  boolean[] eliminatedAspects = new boolean[12];
  boolean[] eliminatedClasses = new boolean[12];
  int numElimAspects = 0;
  int numElimClasses = 0;
  /**
   * -1 means no pair is chosen yet; draw then picks two distinct non-eliminated indices, and each
   * click resets it to -1 for the next pair.
   */
  int option1 = -1;
  int option2 = -1;

  public void setup() {
    size(512, 512);
    background(0);

    courier = loadFont("courier.vlw");

    f = loadImage("f.png");
    symbols[0] = f;

    fm = loadImage("fm.png");
    symbols[1] = fm;

    n = loadImage("n.png");
    symbols[2] = n;

    mf = loadImage("mf.png");
    symbols[3] = mf;

    m = loadImage("m.png");
    symbols[4] = m;

    // Logo files are named by index 0 to 11, so aspectLogos[i] pairs with aspectNames[i].
    for (int i=0; i<12; i++) {
      aspectLogos[i] = loadImage("aspects/"+i+".png");
    }

    aspects[0] = "Existence";
    aspects[1] = "Progression";
    aspects[2] = "Faith/\nOpenmindedness";
    aspects[3] = "Resignation/\nClosemindedness";
    aspects[4] = "Importance/\nKnowledge";
    aspects[5] = "Mystery/\nIrrelevance";
    aspects[6] = "Direction/\nFreedom";
    aspects[7] = "Unity/\nResponsibility";
    aspects[8] = "Energy/\nOptimism";
    aspects[9] = "Death/\nPessimism";
    aspects[10] = "Willpower/\nIdentity";
    aspects[11] = "Logic/\nDecision";

    for (int i = 0; i<12; i++) eliminatedAspects[i] = false;

    classes[0] = "Use your\nunderstanding\nof your aspect\nto achieve\ngoals";
    classes[1] = "Use your\nunderstanding\nof your aspect\nto aid others";
    classes[2] = "Manipulate\nyour aspect";
    classes[3] = "Allow your\naspect to\nchange";
    classes[4] = "Exploit your\naspect as\na weapon";
    classes[5] = "Realise your\npotential\nthrough your\naspect";
    classes[6] = "Steal your\naspect from\nothers";
    classes[7] = "Redistribute\nyour aspect\nto aid others";
    classes[8] = "Create your\naspect";
    classes[9] = "Restore your\naspect to\nothers or heal\nwith your\naspect";
    classes[10] = "Destroy your\naspect or\ndestroy with\nyour aspect";
    classes[11] = "Allow\ndestruction\nthrough your\naspect";

    for (int i=0; i<12; i++) {
      eliminatedClasses[i] = false;
    }

    // Resetting counters and option1 here lets the replay button reuse setup as a full restart;
    // gender and aspect are reassigned later in each run.
    numElimAspects = 0;
    numElimClasses = 0;
    option1 = -1;
  }

  public void draw() {
    switch(stage) {
    case 0:
      noStroke();
      background(0);
      for (int i=0; i<5; i++) {
        fill(80);
        // 256+64*(i-2.5) puts box i at x = 96+64i, so the five boxes span 96 to 416, the range the
        // hover and click tests check.
        rect(256+64*(i-2.5f), 224, 64, 64);
        fill(140);
        rect(256+64*(i-2.5f)+8, 224+8, 64-16, 64-16);
        fill(255);
        image(symbols[i], 256+64*(i-2.5f)+8, 224+8);

        textFont(courier, 20);
        text("choose your preferred gender", 256-166, 160);
        genderExplanation();
      }
      break;

    case 1: //aspect battle, until one aspect remains
      noStroke();
      background(0);
      if (option1 == -1) {
        // random(0, 12) returns a float below 12, so parseInt truncates it to an index 0 to 11.
        option1 = PApplet.parseInt(random(0, 12));
        option2 = PApplet.parseInt(random(0, 12));
        while (eliminatedAspects[option1]) option1 = PApplet.parseInt(random(0, 12));
        while (eliminatedAspects[option2] || option2 == option1) option2 = PApplet.parseInt(random(0, 12));
      }

      fill(80);
      rect(64, 128, 160, 256);
      rect(288, 128, 160, 256);
      fill(255);

      textFont(courier, 20);
      text("which describes you better:", 256-166, 64);
      // Help marker in the top-left corner; hovering the 22 by 22 pixel area below draws the hint
      // box.
      text("?", 256-250, 18);

      textFont(courier, 28);
      text("OR", 238, 256);

      textFont(courier, 16);
      text(aspects[option1], 70, 236);
      text(aspects[option2], 294, 236);

      textFont(courier, 14);
      text(numElimAspects+"/12 aspects eliminated", 160, 440);

      if (mouseX < 22 && mouseY < 18+4) {
        fill(80);
        rect(22, 22, 468, 100);
        fill(255);
        textFont(courier, 18);
        text("Choose the description which best fits\neither your personality or interests.", 44, 58);
      }

      break;

    case 2: //aspect explanation
      noStroke();
      background(0);
      fill(80);
      rect(64, 128, 384, 256);
      for (int i = 0; i<12; i++) { //find the unique surviving aspect, give it to the character
        // Exactly one aspect is uneliminated on reaching this stage, so the last match found is
        // that one.
        if (!eliminatedAspects[i]) aspect = i;
      }
      image(aspectLogos[aspect], 64, 128);
      // Continue button; its bounds match the stage 2 test in mouseClicked.
      rect(224, 420, 64, 32);

      fill(255);
      textFont(courier, 20);
      text("your aspect is:", 160, 64);
      textFont(courier, 18);
      text("==>", 240, 440);
      break;

    case 3: //class battle, until one class remains
      background(0);
      if (option1 == -1) {
        option1 = PApplet.parseInt(random(0, 12));
        option2 = PApplet.parseInt(random(0, 12));
        while (eliminatedClasses[option1]) option1 = PApplet.parseInt(random(0, 12));
        while (eliminatedClasses[option2] || option2 == option1) option2 = PApplet.parseInt(random(0, 12));
      }
      fill(80);
      rect(64, 128, 160, 256);
      rect(288, 128, 160, 256);
      fill(255);

      textFont(courier, 20);
      text("would you be more likely to:", 256-166, 64);
      text("?", 256-250, 18);

      textFont(courier, 28);
      text("OR", 238, 256);

      textFont(courier, 16);
      text(classes[option1], 70, 206);
      text(classes[option2], 294, 206);

      textFont(courier, 14);
      text(numElimClasses+"/12 classes eliminated", 160, 440);

      if (mouseX < 22 && mouseY < 18+4) {
        fill(80);
        rect(22, 22, 468, 100);
        fill(255);
        textFont(courier, 18);
        text("Choose the task that you'd be better at\nrelating to your aspect.", 44, 58);
      }

      break;

    case 4: 
      background(0);
      fill(80);
      rect(64, 128, 384, 256);
      int classIndex = 0;
      for (int i = 0; i<12; i++) { //find the unique surviving class, give it to the character
        // As in stage 2, one class survives, since the stage advances only once 11 are eliminated.
        if (!eliminatedClasses[i]) classIndex = i;
      }
      rect(224, 420, 64, 32);

      fill(255);
      textFont(courier, 20);
      text("you are a:", 256-66, 64);
      textFont(courier, 24);
      // Combines the surviving class and the aspect chosen in stage 2, for example "Seer of Hope"
      // for indices 1 and 2.
      text(classNames[classIndex]+" of "+aspectNames[aspect], 160, 260);
      textFont(courier, 16);
      text("replay", 226, 440);
      break;
    }
  }

  public void genderExplanation() {
    String[] explanations = new String[5];
    explanations[0] = "Give me exclusively-female\nclasses only.";
    explanations[1] = "Give me only classes which are\nviable for a female character.";
    explanations[2] = "I don't mind which gender my\nclass is associated with.";
    explanations[3] = "Give me only classes which are\nviable for a male character.";
    explanations[4] = "Give me exclusively-male\nclasses only.";

    if (mouseX > 256-160 && mouseX < 256+160 && mouseY > 224 && mouseY < 224+64) {
      // mouseX is an int, so (mouseX-32)/64 is integer division before round; for mouseX 100,
      // 68/64 = 1 and minus 1 gives box 0, and for 415, 383/64 = 5 gives box 4.
      int index = round((mouseX-32)/64)-1;
      fill(80);
      rect(96, 320, 320, 128);
      // Same integer division scaled back up, e.g. box 0 gives 1*64+32=96, so the highlight sits
      // under the hovered box.
      rect(round((mouseX-32)/64)*64+32, 224+64, 64, 32);
      fill(255);
      textFont(courier, 16);
      text(explanations[index], 100, 340);
    }
  }

  public void mouseClicked() {
    if (mouseButton == LEFT) {
      // The two option boxes span x 64 to 224 and 288 to 448, so a distance from centre between 32
      // and 192 hits either box but not the gap with "OR".
      int distFromCentre = abs(mouseX-256);

      if (stage == 0 && mouseX > 256-160 && mouseX < 256+160 && mouseY > 224 && mouseY < 224+64) {
        // Same index formula as genderExplanation, so the clicked box matches the explanation
        // shown on hover.
        gender = round((mouseX-32)/64)-1;
        // Pre-eliminating classes lets the class round start partway; for gender 0 only Seer,
        // Witch, Thief, Rogue, Maid and Sylph remain, so five picks reach a single class.
        if (gender == 0) {
          eliminatedClasses[0]=true; 
          eliminatedClasses[3]=true; 
          eliminatedClasses[4]=true; 
          eliminatedClasses[5]=true; 
          eliminatedClasses[10]=true; 
          eliminatedClasses[11]=true; 
          numElimClasses = 6;
        }
        if (gender == 1) {
          eliminatedClasses[3]=true; 
          eliminatedClasses[10]=true; 
          eliminatedClasses[11]=true;
          numElimClasses = 3;
        }
        if (gender == 3) {
          eliminatedClasses[2]=true; 
          eliminatedClasses[8]=true; 
          eliminatedClasses[9]=true;
          numElimClasses = 3;
        }
        if (gender == 4) {
          eliminatedClasses[1]=true; 
          eliminatedClasses[2]=true; 
          eliminatedClasses[6]=true; 
          eliminatedClasses[7]=true; 
          eliminatedClasses[8]=true; 
          eliminatedClasses[9]=true;
          numElimClasses = 6;
        }
        //if gender == 2 then no classes are eliminated
        stage++;
      } 
      else if (stage == 1 && distFromCentre < 192 && distFromCentre > 32 && mouseY > 128 && mouseY < 384) {
        // Clicking the left box keeps option1, which is shown on the left, so the other option is
        // eliminated.
        if (mouseX < 256) eliminatedAspects[option2] = true;
        else eliminatedAspects[option1] = true;
        numElimAspects++;
        // Eleven eliminations out of twelve leave one aspect, which stage 2 then finds.
        if (numElimAspects > 10) stage++;
        // Forces draw to pick a new pair on the next frame.
        option1 = -1;
      } 
      else if (stage == 2 && mouseX > 224 && mouseX < 224+64 && mouseY > 420 && mouseY < 420+32) stage++;
      else if (stage == 3 && distFromCentre < 192 && distFromCentre > 32 && mouseY > 128 && mouseY < 384) {
        if (mouseX < 256) eliminatedClasses[option2] = true;
        else eliminatedClasses[option1] = true;

        numElimClasses++;
        // numElimClasses may start at 3 or 6 from the gender choice, so fewer picks are needed to
        // reach 11.
        if (numElimClasses > 10) stage++;
        option1 = -1;
      } 
      else if (stage == 4 && mouseX > 224 && mouseX < 224+64 && mouseY > 420 && mouseY < 420+32) {
        // Rerunning setup clears the eliminated arrays and counters so the quiz starts again from
        // the gender screen.
        stage = 0;
        setup();
      }
    }
  }

  static public void main(String args[]) {
    // Starts the sketch by class name, which must match this class for Processing to create it.
    PApplet.main(new String[] { "--bgcolor=#FFFFFF", "titletest" });
  }
}
