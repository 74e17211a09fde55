/*
 * Holds one student's tutor options as instance fields, alongside a matching set of static
 * defaults that new instances can copy. Option text arrives as a String array whose positions
 * follow optionKeys, and loadOptions turns each non-null entry into an int code, a flag or a
 * stored string. The constructor given true copies the static defaults into the new instance, and
 * applyAsDefaults writes an instance back into them. The static fields are therefore shared by
 * every instance and by other classes, such as SessionEvent, that read debugMode. Static helpers
 * look up language indices and normalize option words.
 */
package org.garlavio.config;

import java.lang.reflect.Array;

import org.garlavio.console.ConsoleUtils;

import unnamed.StringDecoder;

public class TutorSettings implements Cloneable {

   // Tutor Credits
   public static final String credits =
     "This tutor was developed by\n" +
     "Jordan Avery\n" +
     "jordan.avery@mail.example\n" +
     "\n" +
     "Copyright Jordan Avery, 2000-2013\n" +
     "\n" +
     "Contributors:\n" +

     "Sam Brooks (02-03), Lee Carter (00-04), " +
     "Max Dalton (08-10), Kim Norris (01-02),\n" +

     "Pat Fowler (05-06), Dana Grant (02-03), " +
     "Robin Hale (99-00),\n" +

     "Casey Irwin (04-07), Jamie Lane (96-97), " +
     "Morgan Price (99-00),\n" +

     "Taylor Quinn (04-06), Riley Stone (01-02), " +
     "Drew Turner (99-00),\n" +

     "Chris Vaughn (05-07), Jesse Wade (04), " +
     "Prof. Alexis Young (09-), Sydney Zane (96-97)\n" +

     "\n" +

     "Acknowledgments:\n" +
     "National Science Foundation\n" +
     "under CCLI grant DUE-0088864, REU Supplement DUE-0631738, " +
     "EI grant CNS 0426021";


   // Option keys
   private static final String FEEDBACK_TYPE_KEY =
     "feedbackType";
   public static final String FEEDBACK_AMOUNT_KEY =
     "feedbackAmount";
   private static final String FEEDBACK_ANIMATION_KEY =
     "feedbackAnimation";

  private static final String CODE_LINED_KEY =
     "codeLined";
   private static final String CODE_LINE_NUMBERED_KEY =
     "codeLineNumbered";
   private static final String FEEDBACK_LINED_KEY =
     "feedbackLined";
   private static final String FEEDBACK_FORMATTED_KEY =
     "feedbackFormatted";
   private static final String LOG_LINED_KEY =
     "logLined";
   private static final String LOG_FORMATTED_KEY =
     "logFormatted";

   private static final String SHOW_STATS_KEY =
     "showStats";
   private static final String STATISTICS_KEY =
     "statistics";


   private static final String IS_TIMED_KEY =
     "isTimed";
   private static final String TIME_LIMIT_KEY =
     "timeLimit";
   private static final String TIME_STEP_SIZE_KEY =
     "timeStepSize";
   private static final String SHOW_TIMER_KEY =
     "showTimer";

   private static final String SHOW_LOG_KEY =
     "showLog";
   private static final String LOG_AMOUNT_KEY =
     "logAmount";

   private static final String SHOW_MENUS_KEY =
     "showMenus";

   public static final String PROBLEM_SEQUENCE_KEY =
     "problemSequence";

   private static final String PROGRAMMING_LANGUAGE_KEY =
     "programmingLanguage";

   private static final String REFLECTION_KEY =
     "reflection";

   private static final String DEBUG_KEY =
     "debug";

   private static final String BAILOUT_KEY =
     "bailout";
   private static final String DIAGNOSIS_KEY =
     "diagnosis";
   private static final String VISUALIZATION_KEY =
     "visualization";

   private static final String OPEN_STUDENT_MODEL_KEY =
     "openStudentModel";
   private static final String PER_PROBLEM_SURVEY_KEY =
     "perProblemSurvey";
   private static final String MAX_ATTEMPTS_KEY =
     "maxAttempts";
   private static final String SELF_EXPLN_QUESTIONS_KEY =
     "selfExplnQuestions";

   /**
    * The position of each key is the contract with loadOptions: entry i of the choices array is
    * handled by case i of its switch. Inserting or reordering a key shifts every later option onto
    * the wrong case. Entry 19 is computed at class load, and case 19 ignores whatever value
    * arrives for it.
    */
   public static final String[] optionKeys = {
     /*0*/  FEEDBACK_TYPE_KEY,
     /*1*/  FEEDBACK_AMOUNT_KEY,
     /*2*/  FEEDBACK_ANIMATION_KEY,
     /*3*/  CODE_LINED_KEY,
     /*4*/  CODE_LINE_NUMBERED_KEY,
     /*5*/  FEEDBACK_LINED_KEY,
     /*6*/  FEEDBACK_FORMATTED_KEY,
     /*7*/  LOG_LINED_KEY,
     /*8*/  LOG_FORMATTED_KEY,
     /*9*/  SHOW_STATS_KEY,
     /*10*/ STATISTICS_KEY,
     /*11*/ IS_TIMED_KEY,
     /*12*/ TIME_LIMIT_KEY,
     /*13*/ TIME_STEP_SIZE_KEY,
     /*14*/ SHOW_TIMER_KEY,
     /*15*/ SHOW_LOG_KEY,
     /*16*/ LOG_AMOUNT_KEY,
     /*17*/ SHOW_MENUS_KEY,
     /*18*/ PROBLEM_SEQUENCE_KEY,
     /*19*/ StringDecoder.unscramble(""),
     /*20*/ PROGRAMMING_LANGUAGE_KEY,
     /*21*/ REFLECTION_KEY,
     /*22*/ DEBUG_KEY,
     /*23*/ BAILOUT_KEY,
     /*24*/ DIAGNOSIS_KEY,
     /*25*/ VISUALIZATION_KEY,
     /*26*/ OPEN_STUDENT_MODEL_KEY,
     /*27*/ PER_PROBLEM_SURVEY_KEY,
     /*28*/ MAX_ATTEMPTS_KEY,
     /*29*/ SELF_EXPLN_QUESTIONS_KEY
   };



   // static default values for options
   // problem sequence
   public static String defaultProblemSequence = "Auto";
   // feedback
   public static int defaultFeedbackType = 0;
   /**
    * Static defaults are shared by every instance and are read by the constructor only when it is
    * passed true. Assigning one changes what later instances start with, but not instances already
    * built.
    */
   public static int defaultFeedbackAmount = 3;
   public static boolean defaultFeedbackAnimation = false;
   // doing
   public static boolean defaultCodeLined = true;
   public static boolean defaultCodeLineNumbered = true;
   public static boolean defaultFeedbackFormatted = true;
   public static boolean defaultFeedbackLined = true;
   public static boolean defaultLogFormatted = true;
   public static boolean defaultLogLined = true;
   // pace
   public static boolean defaultShowStats = true;
   public static int defaultStatistics = 2;
   public static boolean defaultIsTimed = true;
   public static int defaultTimeLimit = 30;
   public static int defaultTimeStepSize = 15;
   public static boolean defaultShowTimer = true;
   /**
    * Evaluated once at class load from defaultShowStats, so with the initial true it starts as
    * false. Later changes to defaultShowStats do not update it.
    */
   public static boolean defaultShowLog = !defaultShowStats;
   public static int defaultLogAmount = 30;
   // interface
   public static int defaultShowMenus = 0;
   // session
   public static String defaultPerProblemSurvey = "None";
   /**
    * Starts at -1 both here and in the constructor's built-in branch. loadOptions replaces it with
    * any parsed integer, negative or not.
    */
   public static int defaultMaxAttempts = -1;
   public static int defaultSelfExplnQuestions = 0;
   // implementation language
   public static int defaultProgrammingLanguage = 1;
   // reflection
   public static int defaultReflection = 0;

   // font
   public static String fontName = "SansSerif"; // default fontName

   /**
    * Read by SessionEvent and loadOptions to decide whether to print trace lines. applyAsDefaults
    * overwrites it from the instance debug flag, so applying one student's settings switches
    * tracing for the whole program.
    */
   public static boolean debugMode = false;
   public static boolean defaultBailout = false;
   public static boolean defaultDiagnosis = false;
   public static int defaultVisualization = 0;
   public static int defaultOpenStudentModel = 0;


   public static final int stepCount = 14;

   // static server data
   public static final String homeUrl = "http://tutor.example";
   public static final String FACTORY_SERVLET_BIN =
     "garlavio/servlet/FactoryServletBin";

   public static int sessionCounter = 0;

   public static final boolean hintsEnabled = true;
   public static final boolean strictMode = true;
   public static final boolean verboseChecks = false;
   public static final int bufferSize = 16;



   // SETTINGS that the Student can choose from
   // problem sequence
   private String problemSequence;
   // doing
   private boolean codeLined;
   private boolean codeLineNumbered;
   private boolean feedbackLined;
   private boolean feedbackFormatted;
   private boolean logFormatted; // true | false
   private boolean logLined;
   // varied
   private int feedbackType; // 0 | 1 | 2
   /**
    * Index into Constants.feedbackAmountNames, set by loadOptions through ConsoleUtils.indexIn.
    * describeFeedback and printSummary use it directly as an array index, so it must be within
    * that array's bounds when they run.
    */
   private int feedbackAmount;
   private boolean feedbackAnimation; // true | false
   private boolean showStats;          // true | false
   private int statistics; // 0 | 1 | 2
   private boolean isTimed;
   private int timeLimit;
   private int timeStepSize;
   private boolean showTimer; // true | false
   private boolean showLog;
   private int logAmount; // 10 | 20 | 30
   private int showMenus; // 0 | 1 | 2
   /**
    * Set to a code from 0 to 6 by fixed words in loadOptions. The static default is set instead
    * through indexOfLanguage, which searches Constants.languageNames.
    */
   private int programmingLanguage; // 0 .. 6
   private int reflection; // 0 | 1 | 2 | 3
   private boolean debug; // debug information
   private boolean bailout;
   private boolean diagnosis;
   // sum of the flags 1, 2 and 4
   private int visualization;
   private String perProblemSurvey;
   private int openStudentModel;
   private int maxAttempts;
   private int selfExplnQuestions;


   // CONSTRUCTOR(s)
   // true copies the current static defaults, false uses the built-in values

    public static void setProgrammingLanguage (String language){
      // Changes only the static default, so it affects instances built afterwards with true, not
      // existing ones. Null, blank or unrecognized names return without any change. The name is
      // trimmed first because indexOfLanguage compares the untrimmed string.
      if (language == null) {
	return;
      }
      language = language.trim();
      if (language.equals("")) {
	return;
      }
     int languageIndex = indexOfLanguage(language);
     if (-1 == languageIndex) {
	return;
      }
      defaultProgrammingLanguage = languageIndex;
    }

  /**
   * Object.clone copies every field. All fields are primitives or immutable Strings, so changing
   * the copy does not affect the original. The catch builds a fresh instance from the current
   * static defaults instead of copying this one.
   */
  public Object clone(){
    TutorSettings me;
    try {
      me = (TutorSettings) super.clone();
    } catch (CloneNotSupportedException e) {
      System.out.println(StringDecoder.unscramble(""));
      me = new TutorSettings(true);
    }
    return me;
  }

  // Mutator/Accessor Methods
  public void loadOptions(String[] optionChoices) {
    // L is the number of option keys, 30, and the loop reads that many entries. optionChoices must
    // have at least 30 elements or an ArrayIndexOutOfBoundsException is thrown; extra elements are
    // ignored.
    int L = Array.getLength(optionKeys);
    int firstOpt;
    for (firstOpt =  0; firstOpt < L; ++firstOpt) {
      // A null entry means the option was not given, so the field keeps whatever the constructor
      // or an earlier call set. A partly filled array therefore updates only the supplied options.
      if (null != optionChoices[firstOpt]) {
          switch(firstOpt) {
          // Case numbers equal positions in optionKeys, and text is matched regardless of case.
          // For this and the other multi-choice options, text that matches no choice is reported
          // on standard output and the field is left unchanged.
          case 0: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              feedbackType = 0;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
              (StringDecoder.unscramble(""))) {
              feedbackType = 1;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
              (StringDecoder.unscramble(""))) {
              feedbackType = 2;
            } else {
              System.out.println(
                StringDecoder.unscramble("")+optionChoices[firstOpt]+
                StringDecoder.unscramble("")+optionKeys[firstOpt]);
            }
            break;
          }
          case 1: {
            // The text is looked up in Constants.feedbackAmountNames and its position becomes the
            // amount. A miss yields -1, which triggers the report and a second lookup.
            feedbackAmount = ConsoleUtils.indexIn(
              optionChoices[firstOpt], Constants.feedbackAmountNames);
            if (feedbackAmount == -1) {
              System.out.println(
                StringDecoder.unscramble("")+optionChoices[firstOpt]+
                StringDecoder.unscramble("")+optionKeys[firstOpt]);
              // Unlike the other multi-choice cases, an unmatched amount does not keep its
              // previous value. It is reset by looking up a fixed name in the same array.
              feedbackAmount = ConsoleUtils.indexIn(
                StringDecoder.unscramble(""), Constants.feedbackAmountNames);
            }
            break;
          }
          case 2: {
            // Boolean options have only two outcomes. A match sets true, and any other text,
            // including a misspelling, sets false without a report.
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              feedbackAnimation = true;
            } else {
              feedbackAnimation = false;
            }
            break;
          }
          case 3: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              codeLined = true;
            } else {
              codeLined = false;
            }
            break;
          }
          case 4: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              codeLineNumbered = true;
            } else {
              codeLineNumbered = false;
            }
            break;
          }
          case 5: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              feedbackLined = true;
            } else {
              feedbackLined = false;
            }
            break;
          }
          case 6: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              feedbackFormatted = true;
            } else {
              feedbackFormatted = false;
            }
            break;
          }
	case 7: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              logLined = true;
            } else {
              logLined = false;
            }
            break;
          }
	case 8: {
          if (optionChoices[firstOpt].equalsIgnoreCase
              (StringDecoder.unscramble(""))) {
            logFormatted = true;
          } else {
            logFormatted = false;
          }
          break;
      }
          case 9: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              showStats = true;
            } else {
              showStats = false;
            }
            break;
          }
          case 10: {
            // Here and in cases 17 and 26, the word None maps to 0. Case 26 differs in that
            // unmatched text is not reported and simply keeps the old value.
            if (optionChoices[firstOpt].equalsIgnoreCase("None")) {
              statistics = 0;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              statistics = 1;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              statistics = 2;
            } else {
              System.out.println
              (StringDecoder.unscramble("")+optionChoices[firstOpt]+
               StringDecoder.unscramble("")+optionKeys[firstOpt]);
            }
            break;
          }
          case 11: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              isTimed = true;
            } else {
              isTimed = false;
            }
            break;
          }
          case 12: {
            // Integer.parseInt accepts only a plain decimal integer, so other text, including
            // surrounding spaces, throws NumberFormatException out of loadOptions. Options before
            // this one stay applied. The same holds for cases 13, 28 and 29.
            timeLimit = Integer.parseInt(optionChoices[firstOpt]);
            break;
          }
          case 13: {
            timeStepSize = Integer.parseInt(optionChoices[firstOpt]);
            break;
          }
          case 14: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              showTimer = true;
            } else {
              showTimer = false;
            }
            break;
          }
          case 15: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              showLog = true;
            } else {
              showLog = false;
            }
            break;
          }
          case 16: {
            // Three fixed words map to log sizes of 10, 20 and 30. Any other text is reported and
            // the size stays as it was.
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              logAmount = 10;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              logAmount = 20;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              logAmount = 30;
            } else {
              System.out.println
              (StringDecoder.unscramble("")+optionChoices[firstOpt]+
               StringDecoder.unscramble("")+optionKeys[firstOpt]);
            }
            break;
          }
          case 17: {
            if (optionChoices[firstOpt].equalsIgnoreCase("None")) {
              showMenus = 0;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              showMenus = 1;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              showMenus = 2;
            } else {
              System.out.println
              (StringDecoder.unscramble("")+optionChoices[firstOpt]+
               StringDecoder.unscramble("")+optionKeys[firstOpt]);
            }
            break;
          }
          case 18: {
            if (debugMode) {
              System.out.println(
                optionChoices[firstOpt].toLowerCase().trim());
            }
            // The prefix test uses a trimmed lowercase copy, so leading spaces or capitals do not
            // prevent a match. The stored value keeps the original spacing and case: text "  Abc"
            // is tested as "abc" and stored as "  Abc".
            String pst = optionChoices[firstOpt].trim().toLowerCase();
            if (pst.startsWith(StringDecoder.unscramble("")) ||
                pst.startsWith(StringDecoder.unscramble("")) ||
                pst.startsWith(StringDecoder.unscramble("")) ||
                pst.startsWith(StringDecoder.unscramble("")) ||
                pst.startsWith(StringDecoder.unscramble("")) ||
                pst.startsWith(StringDecoder.unscramble(""))) {
              // new String makes a separate String object with the same characters as the
              // untrimmed option text.
              problemSequence = new String(optionChoices[firstOpt]);
            } else {
              System.out.println(
                StringDecoder.unscramble("")+optionChoices[firstOpt]+
                StringDecoder.unscramble("")+optionKeys[firstOpt]);
            }
            break;
          }
          case 19: {
            // Position 19 is accepted and ignored, so its value never changes any field.
            break;
          }
          case 20: {
            // The seven choices map in order to codes 0 to 6, and an unmatched name is reported
            // with the code left as it was. This case does not consult Constants.languageNames,
            // which indexOfLanguage searches.
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              programmingLanguage = 0;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              programmingLanguage = 1;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              programmingLanguage = 2;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              programmingLanguage = 3;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              programmingLanguage = 4;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              programmingLanguage = 5;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              programmingLanguage = 6;
            } else {
              System.out.println(
                StringDecoder.unscramble("")+optionChoices[firstOpt]+
                StringDecoder.unscramble("")+optionKeys[firstOpt]);
            }
            break;
          }
          case 21: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              reflection = 0;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              reflection = 1;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              reflection = 2;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              reflection = 3;
            } else {
              System.out.println(
                StringDecoder.unscramble("")+optionChoices[firstOpt]+
                StringDecoder.unscramble("")+optionKeys[firstOpt]);
            }
            break;
          }
          case 22: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              debug = true;
            } else {
              debug = false;
            }
            break;
          }
          case 23: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              bailout = true;
            } else {
              bailout = false;
            }
            break;
          }
          case 24: {
            if (optionChoices[firstOpt].equalsIgnoreCase
                (StringDecoder.unscramble(""))) {
              diagnosis = true;
            } else {
              diagnosis = false;
            }
            break;
          }
          case 25: {
            // The value is built as a sum of flags: each of three substrings found in the
            // lowercase text adds 2, 4 or 1. Text containing the first and third gives 2 + 1 = 3,
            // and text containing all three gives 7. Both the exact-match branch and no substring
            // found yield 0. The reset before summing keeps earlier calls from accumulating.
            String visStr = optionChoices[firstOpt].toLowerCase();
            if (visStr.equals(StringDecoder.unscramble("")))  {
              visualization = 0;
            }
            else {
              visualization = 0;
              if (visStr.indexOf(StringDecoder.unscramble("")) != -1)  {
                visualization += 2;
              }
              if (visStr.indexOf(StringDecoder.unscramble("")) != -1)  {
                visualization += 4;
              }
              if (visStr.indexOf(StringDecoder.unscramble("")) != -1)  {
                visualization += 1;
              }
            }
            break;
          }
          case 26: {
            if (optionChoices[firstOpt].equalsIgnoreCase("None")) {
              openStudentModel = 0;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              openStudentModel = 1;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              openStudentModel = 2;
            } else if (optionChoices[firstOpt].equalsIgnoreCase
                       (StringDecoder.unscramble(""))) {
              openStudentModel = 3;
            }
            break;
          }
          case 27: {
            // Stored as given, with no trimming or validation, unlike the problem sequence.
            perProblemSurvey = optionChoices[firstOpt];
            break;
          }
          case 28: {
            maxAttempts = Integer.parseInt(optionChoices[firstOpt]);
            break;
          }
          case 29: {
            selfExplnQuestions = Integer.parseInt(optionChoices[firstOpt]);
            break;
          }
          }
        }
    }
  }


  /**
   * Joins fixed text with the names at positions feedbackAmount and feedbackType. Both fields must
   * be valid indexes into their Constants arrays, or an ArrayIndexOutOfBoundsException is thrown.
   */
  public String describeFeedback() {
      return StringDecoder.unscramble("") +
      Constants.feedbackAmountNames[feedbackAmount] +
      StringDecoder.unscramble("") +
      Constants.feedbackTypeNames[feedbackType];
  }

  /**
   * Falls back to 1, the same value as the built-in programming language, when indexOfLanguage
   * reports -1 for a null, blank or unknown name.
   */
  public static int indexOrDefault(String programmingLanguage) {
    int index = indexOfLanguage(programmingLanguage);
    if (-1 == index)
      return 1;
    else
      return index;
  }

  /**
   * With true, each field comes from its static default, except that showLog is set to the
   * opposite of showStats; a default showStats of false, for example, gives showLog true. With
   * false, the fixed values equal the initial static defaults, so both branches agree until a
   * static default is changed.
   */
  public TutorSettings(boolean doCurrent) {
    if (doCurrent) {
      feedbackType = defaultFeedbackType;
      feedbackAmount = defaultFeedbackAmount;
      feedbackAnimation = defaultFeedbackAnimation;
      showStats = defaultShowStats;
      statistics = defaultStatistics;
      isTimed = defaultIsTimed;
      timeLimit = defaultTimeLimit;
      timeStepSize = defaultTimeStepSize;
      showTimer = defaultShowTimer;
      showLog = !showStats;
      logAmount = defaultLogAmount;
      codeLined = defaultCodeLined;
      codeLineNumbered = defaultCodeLineNumbered;
      feedbackLined = defaultFeedbackLined;
      feedbackFormatted = defaultFeedbackFormatted;
      logLined = defaultLogLined;
      logFormatted = defaultLogFormatted;
      showMenus = defaultShowMenus;
      problemSequence = defaultProblemSequence;
      programmingLanguage = defaultProgrammingLanguage;
      reflection = defaultReflection;
      // The instance debug flag copies the global debugMode rather than a separate default field.
      debug = debugMode;
      visualization = defaultVisualization;
      bailout = defaultBailout;
      diagnosis = defaultDiagnosis;
      openStudentModel = defaultOpenStudentModel;
      perProblemSurvey = defaultPerProblemSurvey;
      maxAttempts = defaultMaxAttempts;
      selfExplnQuestions = defaultSelfExplnQuestions;
    }
    else {
      feedbackType = 0;
      feedbackAmount = 3;
      feedbackAnimation = false;
      showStats = true;
      statistics = 2;
      isTimed = true;
      timeLimit = 30;
      timeStepSize = 15;
      showTimer = true;
      showLog = false;
      logAmount = 30;
      codeLined = true;
      codeLineNumbered = true;
      feedbackLined = true;
      feedbackFormatted = true;
      logLined = true;
      logFormatted = true;
      showMenus = 0;
      problemSequence = "Auto";
      programmingLanguage = 1;
      reflection = 0;
      debug = false;
      visualization = 0;
      bailout = false;
      diagnosis = false;
      openStudentModel = 0;
      perProblemSurvey = "None";
      maxAttempts = -1;
      selfExplnQuestions = 0;
    }
  }

  /**
   * Compares a lowercase copy of option against fixed words. Five of them return that lowercase
   * word with a suffix, one returns a result that depends on whether key is "debug" in any case,
   * and others return a fixed replacement. Anything else returns option unchanged, with its
   * original case. A null option throws NullPointerException, as does a null key when the
   * key-dependent word matches.
   */
  public static String normalizeOption(String option, String key) {
    String cand = option.toLowerCase();
    if (cand.equals
        (StringDecoder.unscramble("")) ||
        cand.equals
        (StringDecoder.unscramble("")) ||
        cand.equals
        (StringDecoder.unscramble("")) ||
        cand.equals
        (StringDecoder.unscramble("")) ||
        cand.equals
        (StringDecoder.unscramble(""))
        ) {
      return cand+StringDecoder.unscramble("");
    } else if (cand.equals
               (StringDecoder.unscramble(""))
               ) {
      return StringDecoder.unscramble("");
    } else if (cand.equals
               (StringDecoder.unscramble(""))
               ) {
      return StringDecoder.unscramble("");
    } else if (cand.equals
               (StringDecoder.unscramble(""))
               ) {
      return StringDecoder.unscramble("");
    } else if (cand.equals
               (StringDecoder.unscramble(""))
               ) {
      return StringDecoder.unscramble("");
    } else if (cand.equals
               (StringDecoder.unscramble(""))
               ) {
      return StringDecoder.unscramble("");
    } else if (cand.equals
               (StringDecoder.unscramble(""))
               ) {
      return StringDecoder.unscramble("");
    } else if (cand.equals
               (StringDecoder.unscramble(""))
               ) {
      if (key.toLowerCase().equals("debug")) {
        return StringDecoder.unscramble("");
      } else {
        return StringDecoder.unscramble("");
      }
    } else if (cand.equals
               (StringDecoder.unscramble(""))
               ) {
      return StringDecoder.unscramble("");
    } else if (cand.equals
               (StringDecoder.unscramble(""))
               ) {
      return StringDecoder.unscramble("");
    } else {
      return option;
    }
  }

  /**
   * Mirrors the constructor's true branch in reverse, so a later new TutorSettings(true)
   * reproduces this instance. The exception is showLog, which the constructor recomputes from
   * showStats instead of reading defaultShowLog. Because debug is written to debugMode, this also
   * switches tracing for SessionEvent and loadOptions.
   */
  public void applyAsDefaults() {
    defaultFeedbackType = feedbackType;
      defaultFeedbackAmount = feedbackAmount;
      defaultFeedbackAnimation = feedbackAnimation;
      defaultShowStats = showStats;
      defaultStatistics = statistics;
      defaultIsTimed = isTimed;
      defaultTimeLimit = timeLimit;
      defaultTimeStepSize = timeStepSize;
      defaultShowTimer = showTimer;
      defaultShowLog = showLog;
      defaultLogAmount = logAmount;
      defaultCodeLined = codeLined;
      defaultCodeLineNumbered = codeLineNumbered;
      defaultFeedbackLined = feedbackLined;
      defaultFeedbackFormatted = feedbackFormatted;
      defaultLogLined = logLined;
      defaultLogFormatted = logFormatted;
      defaultShowMenus = showMenus;
      defaultProblemSequence = problemSequence;
      defaultProgrammingLanguage = programmingLanguage;
      defaultReflection = reflection;
      debugMode = debug;
      defaultVisualization = visualization;
      defaultBailout = bailout;
      defaultDiagnosis = diagnosis;
      defaultOpenStudentModel = openStudentModel;
      defaultPerProblemSurvey = perProblemSurvey;
      defaultMaxAttempts = maxAttempts;
      defaultSelfExplnQuestions = selfExplnQuestions;
  }

  /**
   * A linear search that compares the name with each entry of Constants.languageNames, ignoring
   * case, and returns the first matching position. Null or whitespace-only names return -1 at
   * once. A name with surrounding spaces passes that check but is compared with its spaces intact,
   * so callers trim first, as setProgrammingLanguage does.
   */
  public static int indexOfLanguage(String programmingLanguage) {
    if (programmingLanguage == null) {
      return -1;
    }
    if (programmingLanguage.trim().equals("")) {
      return -1;
    }
    int L = Array.getLength(Constants.languageNames);
    int index;
    index = 0;
    while (index < L &&
           !programmingLanguage.equalsIgnoreCase(Constants.languageNames[index])) {
      ++index;
    }
    // The loop stops either on a match or when index reaches L, so index >= L means no entry
    // matched. With an empty names array this returns -1 at once.
    if (index >= L) {
      return -1;
    }
    return index;
  }

  /**
   * Prints the feedback type and amount names on two lines. Like describeFeedback, it indexes the
   * Constants arrays directly and needs both fields in range.
   */
  public void printSummary() {
      System.out.println(StringDecoder.unscramble("")+Constants.feedbackTypeNames[feedbackType]);
      System.out.println(StringDecoder.unscramble("") + Constants.feedbackAmountNames[feedbackAmount]);
  }


}
