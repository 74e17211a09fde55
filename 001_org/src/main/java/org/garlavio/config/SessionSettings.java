/*
 * Holds one tutoring session's configuration in private fields, alongside public static defaults
 * that act as process-wide state. An instance starts either from those static defaults or from
 * fixed literals, and applySettings can then override it. applySettings reads a String array whose
 * positions follow SETTING_NAMES and maps each recognized text value to a field. commitDefaults
 * copies an instance's fields back into the statics, so any SessionSettings(true) built afterwards
 * starts from the committed values. setDefaultLanguage and the lookup helpers work on the static
 * language list in Labels, and clone returns a field-by-field copy.
 */
package org.garlavio.config;

import java.lang.reflect.Array;

import org.garlavio.core.TextUtils;
import unnamed.StringDecoder;

public class SessionSettings implements Cloneable
{
	/**
	 * Aliases for true and false, so the boolean assignments below read as on/off switches.
	 */
	public static final boolean ENABLED = true;
	public static final boolean DISABLED = false;
	public static final boolean SHOW_TIMER_ENABLED = true;
        /**
         * Positions in SETTING_NAMES, and therefore in the array given to applySettings: entry 16
         * is the log-amount key and entry 14 is the show-timer key. If SETTING_NAMES is reordered,
         * these no longer point at those keys.
         */
        public static final int logAmountFieldIndex = 16;
        public static final int timerFieldIndex = 14;
	/**
	 * Set to 0, 1 or 2 by applySettings case 0, and used as an index into Labels.FEEDBACK_TYPES by
	 * describeSettings and printSettings.
	 */
	private int feedbackType;
	/**
	 * Position in Labels.FEEDBACK_AMOUNTS, as returned by TextUtils.indexOfString in applySettings
	 * case 1.
	 */
	private int feedbackAmount;
        /**
         * Sum of the bit flags 1, 2 and 4 built in applySettings case 25, so it ranges from 0 to
         * 7.
         */
        private int visualizationMode;
	private boolean animationEnabled;
	private boolean linedEnabled;
	private boolean logLinedEnabled;
        private boolean logFormattedEnabled;
        private boolean codeLinedEnabled;
        private boolean codeLineNumberedEnabled;
        private boolean feedbackFormattedEnabled;
        /**
         * Set to 0, 1 or 2 by applySettings case 17, where the literal None gives 0.
         */
        private int menuMode;
        private int selfExplnCount;
        private boolean statsEnabled;
        private int statisticsMode;
        private int maxAttempts;
        private boolean timed;
        private int timeLimitSeconds;
        private int timeStepSize;
        private boolean showTimer;
        private boolean showLogEnabled;
        /**
         * applySettings only ever assigns 10, 20 or 30 here.
         */
        private int logAmount;
        private String problemSequence;
        /**
         * applySettings case 20 assigns a code from 0 to 6 by matching fixed tokens. The defaults
         * instead start from defaultLanguage.
         */
        private int programmingLanguage;
        private int reflectionMode;
        private boolean debugEnabled;
        private boolean bailoutEnabled;
        private boolean diagnosisEnabled;
        private int studentModelMode;
        private String surveyMode;

	public static final String TUTOR_CREDITS =
	    "This tutor was developed by" + "\n" +
            "Alex Sample" + "\n" +
            "author@tutor.example" + "\n" +
            "\n" +
            "Copyright Alex Sample, 2000-2013" + "\n" +
	    "\n" +
	    "Contributors:" + "\n" +
	    "Pat Doe (02-03), Sam Roe (00-04), Lee Poe (08-10), Kim Moe (01-02)," + "\n" +
	    "Dana Loe (05-06), Jo Hoe (02-03), Max Coe (99-00)," + "\n" +
	    "Ray Foe (04-07), Ash Goe (96-97), Val Joe (99-00)," + "\n" +
	    "Riley Koe (04-06), Quinn Noe (01-02), Drew Soe (99-00)," + "\n" +
            "Sky Toe (05-07), Jamie Voe (04), Prof. Robin Woe (09-), Casey Yoe (96-97)" +
		 "\n" +
	    "\n" +
	    "Acknowledgments:" + "\n" +
	    "National Science Foundation" + "\n" +
	    "under CCLI grant DUE-0088864, REU Supplement DUE-0631738, EI grant CNS 0426021";

	public static final String HOME_URL = "http://tutor.example";
    public static final String FACTORY_SERVLET_PATH = "garlavio/servlet/FactoryServletBin";

	//********************** Setting keys *********************
	private final static String BAILOUT_KEY = "bailout";
	private final static String DIAGNOSIS_KEY = "diagnosis";
 	private final static String FEEDBACK_TYPE_KEY = "feedbackType";
	public final static String FEEDBACK_AMOUNT_KEY = "feedbackAmount";
	private final static String FEEDBACK_ANIMATION_KEY = "feedbackAnimation";
        private final static String LOG_AMOUNT_KEY = "logAmount";
        private final static String LOG_LINED_KEY = "logLined";
        private final static String LOG_FORMATTED_KEY = "logFormatted";
	private final static String FEEDBACK_LINED_KEY = "feedbackLined";
	private final static String FEEDBACK_FORMATTED_KEY = "feedbackFormatted";

	private final static String CODE_LINED_KEY = "codeLined";
        private final static String CODE_LINE_NUMBERED_KEY = "codeLineNumbered";
        private final static String TIME_LIMIT_KEY = "timeLimit";
        private final static String TIME_STEP_SIZE_KEY = "timeStepSize";
	private final static String STATISTICS_KEY = "statistics";
	private final static String IS_TIMED_KEY = "isTimed";
        private final static String SHOW_TIMER_KEY = "showTimer";
        private final static String SHOW_LOG_KEY = "showLog";
        private final static String SHOW_MENUS_KEY = "showMenus";
        private final static String SHOW_STATS_KEY = "showStats";
        public static final String PROBLEM_SEQUENCE_KEY = "problemSequence";
        private final static String DEBUG_KEY = "debug";
        private final static String PROGRAMMING_LANGUAGE_KEY = "programmingLanguage";
        private final static String REFLECTION_KEY = "reflection";
        private final static String VISUALIZATION_KEY = "visualization";
        private final static String OPEN_STUDENT_MODEL_KEY = "openStudentModel";
        private final static String PER_PROBLEM_SURVEY_KEY = "perProblemSurvey";
        private final static String MAX_ATTEMPTS_KEY = "maxAttempts";
        private final static String SELF_EXPLN_QUESTIONS_KEY = "selfExplnQuestions";

        /**
         * Order matters. Each position is the case number that applySettings uses for the same
         * slot of its input array, and logAmountFieldIndex and timerFieldIndex depend on it. The
         * entry at position 19 is computed when the class is initialized and has no case in
         * applySettings, so a value given in that slot is ignored.
         */
        public final static String SETTING_NAMES[] =
                {FEEDBACK_TYPE_KEY,
                 FEEDBACK_AMOUNT_KEY,
                 FEEDBACK_ANIMATION_KEY,
                 CODE_LINED_KEY,
                 CODE_LINE_NUMBERED_KEY,
                 FEEDBACK_LINED_KEY,
                 FEEDBACK_FORMATTED_KEY,
                 LOG_LINED_KEY,
                 LOG_FORMATTED_KEY,
                 SHOW_STATS_KEY,
                 STATISTICS_KEY,
                 IS_TIMED_KEY,
                 TIME_LIMIT_KEY,
                 TIME_STEP_SIZE_KEY,
                 SHOW_TIMER_KEY,
                 SHOW_LOG_KEY,
                 LOG_AMOUNT_KEY,
                 SHOW_MENUS_KEY,
                 PROBLEM_SEQUENCE_KEY,
                 StringDecoder.decode(""),
                 PROGRAMMING_LANGUAGE_KEY,
                 REFLECTION_KEY,
                 DEBUG_KEY,
                 BAILOUT_KEY,
                 DIAGNOSIS_KEY,
                 VISUALIZATION_KEY,
                 OPEN_STUDENT_MODEL_KEY,
                 PER_PROBLEM_SURVEY_KEY,
                 MAX_ATTEMPTS_KEY,
                 SELF_EXPLN_QUESTIONS_KEY
                };

//*******************************************************************************************

	//*******Default values for the settings********************************
	public static int feedbackTypeDefault = 0;
	/**
	 * These static fields are shared by every instance. SessionSettings(true) reads them, and
	 * commitDefaults and setDefaultLanguage overwrite them at run time.
	 */
	public static int feedbackAmountDefault = 3;
	public static boolean animationDefault = DISABLED;
        public static boolean showStatsDefault = true;
	public static int statisticsDefault = 2;
        public static boolean timedDefault = true;
        public static int DEFAULT_TIMER = 30;
        public static int TIME_STEP_DEFAULT = 15;
        public static boolean showTimerDefault = true;
        /**
         * Evaluated once at class initialization from the line above. Because showStatsDefault
         * starts as true, this starts as false.
         */
        public static boolean showLogDefault = ! showStatsDefault;
        public static int logAmountDefault = 30;
        public static boolean codeLinedDefault = true;
        public static boolean codeLineNumberedDefault = true;
	public static boolean feedbackLinedDefault = true;
	public static boolean feedbackFormattedDefault = true;
        public static boolean logLinedDefault = true;
        public static boolean logFormattedDefault = true;

	public static int eventIndex = 0;

        public static int menuModeDefault = 0;
        public static String problemSequenceDefault = "Auto";
        public static int defaultLanguage = 1;
        public static int reflectionDefault = 0;
        public static String fontName = "SansSerif";
        /**
         * Read by the SessionEvent constructor and by applySettings case 18 to decide whether to
         * print. It changes only through commitDefaults, which copies debugEnabled into it.
         */
        public static boolean debugMode = false;
        public static boolean bailoutDefault = false;
        public static boolean diagnosisDefault = false;
        public static int visualizationDefault = 0;
        public static int studentModelModeDefault = 0;

        public static String surveyModeDefault = "None";
        public static int maxAttemptsDefault = -1;
        public static int selfExplnCountDefault = 0;

//*******************************************************************************************

	public String describeSettings ()
	{
		// feedbackAmount and feedbackType must be valid positions in Labels.FEEDBACK_AMOUNTS and
		// Labels.FEEDBACK_TYPES, otherwise the array access throws.
		return StringDecoder.decode("") + Labels.FEEDBACK_AMOUNTS[feedbackAmount]
			+ StringDecoder.decode("") + Labels.FEEDBACK_TYPES[feedbackType];
	}

	public void printSettings ()
	{
		String placeholder = "";
		// Prints two lines, the feedback type label and then the feedback amount label, under the
		// same index rules as describeSettings.
		System.out.println (StringDecoder.decode("") + Labels.FEEDBACK_TYPES[feedbackType]);
		System.out.println (StringDecoder.decode("") + Labels.FEEDBACK_AMOUNTS[feedbackAmount]);
	}

	/**
	 * With true, every field is copied from the current static defaults, so the result reflects
	 * any earlier commitDefaults or setDefaultLanguage. With false, every field gets a fixed
	 * literal.
	 */
	public SessionSettings (boolean defaultsFlag) {
		if (defaultsFlag) {
                   feedbackType = feedbackTypeDefault;
                   feedbackAmount = feedbackAmountDefault;
                   animationEnabled = animationDefault;
                   statsEnabled = showStatsDefault;
                   statisticsMode = statisticsDefault;

                   timed = timedDefault;
                   timeLimitSeconds = DEFAULT_TIMER;
                   timeStepSize = TIME_STEP_DEFAULT;
                   showTimer = showTimerDefault;
                   // the log is shown only when statistics are hidden
                   showLogEnabled = !statsEnabled;

                   logAmount = logAmountDefault;
                   codeLinedEnabled = codeLinedDefault;
                   codeLineNumberedEnabled = codeLineNumberedDefault;
                   linedEnabled = feedbackLinedDefault;
                   feedbackFormattedEnabled = feedbackFormattedDefault;
                   logLinedEnabled = logLinedDefault;
                   logFormattedEnabled = logFormattedDefault;

                   menuMode = menuModeDefault;
                   problemSequence = problemSequenceDefault;
                   programmingLanguage = defaultLanguage;
                   reflectionMode = reflectionDefault;
                   // Copies the shared static flag, so a session created while debugMode is on
                   // starts with debugEnabled set.
                   debugEnabled = debugMode;
                   visualizationMode = visualizationDefault;
                   bailoutEnabled = bailoutDefault;
                   diagnosisEnabled = diagnosisDefault;
                   studentModelMode = studentModelModeDefault;
                   surveyMode = surveyModeDefault;
                   maxAttempts = maxAttemptsDefault;
                   selfExplnCount = selfExplnCountDefault;
                } else {
                   // These literals equal the initial values of the static defaults, but
                   // commitDefaults and setDefaultLanguage do not change them.
                   feedbackType = 0;
                   feedbackAmount = 3;
                   animationEnabled = DISABLED;
                   statsEnabled = ENABLED;
                   statisticsMode = 2;

                   timed = ENABLED;
                   timeLimitSeconds = 30;
                   timeStepSize = 15;
                   showTimer = ENABLED;
                   showLogEnabled = DISABLED;

                   logAmount = 30;
                   codeLinedEnabled = ENABLED;
                   codeLineNumberedEnabled = ENABLED;
                   linedEnabled = ENABLED;
                   feedbackFormattedEnabled = ENABLED;
                   logLinedEnabled = ENABLED;
                   logFormattedEnabled = ENABLED;

                   menuMode = 0;
                   problemSequence = "Auto";
                   programmingLanguage = 1;
                   reflectionMode = 0;
                   debugEnabled = DISABLED;
                   visualizationMode = 0;
                   bailoutEnabled = DISABLED;
                   diagnosisEnabled = DISABLED;
                   studentModelMode = 0;
                   surveyMode = "None";
                   maxAttempts = -1;
                   selfExplnCount = 0;
                 }
	}

        /**
         * Searches Labels.PROGRAMMING_LANGUAGES, not SETTING_NAMES, ignoring case. It returns the
         * matching position, or -1 for null, blank or unmatched input. For example, a string equal
         * to the third label ignoring case returns 2.
         */
        public static int findSettingIndex (String s)
        {
            int index, nrOfOptions;
            if (s == null) return -1;
	        // The trim is used only for this blank check. The comparison below uses s untrimmed,
	        // so surrounding spaces prevent a match.
	        if (s.trim().equals("")) return -1;
	        nrOfOptions = Array.getLength(Labels.PROGRAMMING_LANGUAGES);
	        index = 0;
	        // Linear scan that stops at the first match, so if two labels are equal ignoring case,
	        // the lower position wins.
	        while ( (index < nrOfOptions) && ! s.equalsIgnoreCase(Labels.PROGRAMMING_LANGUAGES[index]) )
                        index++;
	        if (index >= nrOfOptions)
	        	return -1;
	        else
	        	return index;
        }

        /**
         * Lowercases s and, if the result equals one of a fixed set of tokens, returns a rewritten
         * form of it. Any other input comes back exactly as passed, with its original case. s must
         * be non-null.
         */
        public static String normalizeOption (String s, String question) {
           String result, t;
            t = s.toLowerCase();
            // Unmatched input returns the caller's original string, not the lowercased copy.
            result = s;
            // The first group of tokens keeps the lowercased value and appends a suffix. Each
            // later branch replaces the value with a fixed string. question is read only in the
            // one branch that checks whether it equals debug, ignoring case, and so may be null in
            // every other branch.
            if (t.equals(StringDecoder.decode("")) || t.equals(StringDecoder.decode(""))
                    || t.equals(StringDecoder.decode("")) || t.equals(StringDecoder.decode(""))
                    || t.equals(StringDecoder.decode("")))
                result = t + StringDecoder.decode("");
            else if (t.equals(StringDecoder.decode("")))
                result =  StringDecoder.decode("");
            else if (t.equals(StringDecoder.decode("")))
                result =  StringDecoder.decode("");
            else if (t.equals(StringDecoder.decode("")))
                result =  StringDecoder.decode("");
            else if (t.equals(StringDecoder.decode("")))
                result =  StringDecoder.decode("");
            else if (t.equals(StringDecoder.decode("")))
                result =  StringDecoder.decode("");
            else if (t.equals(StringDecoder.decode("")))
                result =  StringDecoder.decode("");
            else if (t.equals(StringDecoder.decode("")))
                 if (question.toLowerCase().equals("debug"))
                    result = StringDecoder.decode("");
                else
                    result = StringDecoder.decode("");
            else if (t.equals(StringDecoder.decode("")))
                result = StringDecoder.decode("");
            else if (t.equals(StringDecoder.decode("")))
                 result = StringDecoder.decode("");
           return result;
      }

	/**
	 * Same lookup as findSettingIndex, but a miss returns 1 instead of -1. The fallback is the
	 * literal 1 and does not read defaultLanguage.
	 */
	public static int indexOrDefault (String s)
	{
	    int index  = findSettingIndex(s);
		if ( index == -1)
		   return 1;
		else
                   return index;
	}


        /**
         * Walks every position of SETTING_NAMES and updates only the fields whose slot in settings
         * is non-null, so a null slot keeps the current value. settings must have at least as many
         * entries as SETTING_NAMES, which is 30, and any extra entries are ignored.
         */
        public void applySettings (String settings[])
        {
            int index, nrOfSettings;
            String option;
            nrOfSettings = Array.getLength(SETTING_NAMES);

            for (index = 0; index < nrOfSettings; index++)
               if (settings[index]  != null)
                    switch (index) {
                       // Three accepted values, compared ignoring case. Anything else prints a
                       // message naming the value and setting, and feedbackType keeps its previous
                       // value.
                       case 0: if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
				         feedbackType = 0;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
				         feedbackType = 1;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
				         feedbackType = 2;
			       else
                                   System.out.println(StringDecoder.decode("") + settings[index] + StringDecoder.decode("") + SETTING_NAMES[index]);
                          break;
                      // An unmatched label yields -1. In that case the value is reported, and the
                      // position of one fixed label is looked up instead.
                      case 1 :     feedbackAmount = TextUtils.indexOfString(settings[index], Labels.FEEDBACK_AMOUNTS);
                                    if (feedbackAmount == -1) {
       			              System.out.println(StringDecoder.decode("") + settings[index] + StringDecoder.decode("") + SETTING_NAMES[index]);
        		              feedbackAmount = TextUtils.indexOfString(StringDecoder.decode(""), Labels.FEEDBACK_AMOUNTS);
        		              }
                              break;
                      // This pattern repeats for every on/off setting, namely cases 2 to 9, 11,
                      // 14, 15 and 22 to 24. Only one token, compared ignoring case, turns the
                      // switch on. Any other text, including an empty string, turns it off without
                      // a message.
                      case 2:    if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                      animationEnabled = ENABLED;
                                 else animationEnabled = DISABLED;
                                 break;
                      case 3:  if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                    codeLinedEnabled = ENABLED;
                                else
                                   codeLinedEnabled = DISABLED;
                                break;
                      case 4:  if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                    codeLineNumberedEnabled = ENABLED;
                                else
                                   codeLineNumberedEnabled = DISABLED;
                                break;
                      case 5:  if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   linedEnabled = ENABLED;
                               else linedEnabled = DISABLED;
                                break;
                      case 6:  if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   feedbackFormattedEnabled = ENABLED;
                               else feedbackFormattedEnabled = DISABLED;
                                break;
                      case 7:  if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   logLinedEnabled = ENABLED;
                               else logLinedEnabled = DISABLED;
                                break;
                      case 8:  if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   logFormattedEnabled = ENABLED;
                               else logFormattedEnabled = DISABLED;
                                break;
                      case 9:  if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   statsEnabled = ENABLED;
                               else statsEnabled = DISABLED;
                                break;
                      // The literal None, compared ignoring case, selects mode 0. Two other tokens
                      // select 1 and 2, and an unrecognized value is reported and leaves the mode
                      // unchanged.
                      case 10: if (settings[index].equalsIgnoreCase("None"))
                                   statisticsMode = 0;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   statisticsMode = 1;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   statisticsMode = 2;
                               else
                                   System.out.println(StringDecoder.decode("") + settings[index] + StringDecoder.decode("") + SETTING_NAMES[index]);
                                break;
                      case 11: if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   timed = ENABLED;
                               else timed = DISABLED;
                                break;
                      // Integer.parseInt throws NumberFormatException on non-numeric text. The
                      // exception leaves this method, so earlier slots are already applied and
                      // later ones are skipped. No range check is made, so zero or a negative
                      // number is stored as given.
                      case 12: timeLimitSeconds = Integer.parseInt(settings[index]);
                                break;
                      case 13: timeStepSize = Integer.parseInt(settings[index]);
                                break;
                      case 14: if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   showTimer = ENABLED;
                               else showTimer = DISABLED;
                                break;
                      case 15: if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   showLogEnabled = ENABLED;
                               else showLogEnabled = DISABLED;
                                break;
                      // Three tokens map to 10, 20 and 30 lines. Any other value is reported and
                      // logAmount is left unchanged.
                      case 16: if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   logAmount = 10;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   logAmount = 20;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   logAmount = 30;
                               else
                                   System.out.println(StringDecoder.decode("") + settings[index] + StringDecoder.decode("") + SETTING_NAMES[index]);
                                break;
                      case 17: if (settings[index].equalsIgnoreCase("None"))
                                   menuMode = 0;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   menuMode = 1;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   menuMode = 2;
                               else
                                   System.out.println(StringDecoder.decode("") + settings[index] + StringDecoder.decode("") + SETTING_NAMES[index]);
                                break;
                      // The echo is controlled by the static debugMode, not by this instance's
                      // debugEnabled.
                      case 18: if (debugMode)
                                   System.out.println(settings[index].toLowerCase().trim());
                               option = settings[index].trim().toLowerCase();
                               // The trimmed, lowercased text must start with one of six prefixes,
                               // otherwise it is reported and ignored. When it passes, the
                               // original string is stored, with its case and surrounding
                               // whitespace.
                               if (!option.startsWith(StringDecoder.decode(""))
                                       && !option.startsWith(StringDecoder.decode(""))
                                       && !option.startsWith(StringDecoder.decode(""))
                                       && !option.startsWith(StringDecoder.decode(""))
                                       && !option.startsWith(StringDecoder.decode(""))
                                       && !option.startsWith(StringDecoder.decode("")))
                                   System.out.println(StringDecoder.decode("") + settings[index] + StringDecoder.decode("") + SETTING_NAMES[index]);
                               else
                                   problemSequence = new String(settings[index]);
                                break;
                      // Seven tokens map to codes 0 to 6. An unrecognized value is reported and
                      // the previous code is kept.
                      case 20: if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   programmingLanguage = 0;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   programmingLanguage = 1;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   programmingLanguage = 2;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   programmingLanguage = 3;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   programmingLanguage = 4;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   programmingLanguage = 5;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   programmingLanguage = 6;
                               else
                                   System.out.println(StringDecoder.decode("") + settings[index] + StringDecoder.decode("") + SETTING_NAMES[index]);
                                break;
                      case 21: if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   reflectionMode = 0;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   reflectionMode = 1;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   reflectionMode = 2;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   reflectionMode = 3;
                               else
                                   System.out.println(StringDecoder.decode("") + settings[index] + StringDecoder.decode("") + SETTING_NAMES[index]);
                                break;
                      // Sets only debugEnabled. The static debugMode used for printing changes
                      // only after commitDefaults.
                      case 22: if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   debugEnabled = ENABLED;
                               else debugEnabled = DISABLED;
                                break;
                      case 23: if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   bailoutEnabled = ENABLED;
                               else bailoutEnabled = DISABLED;
                                break;
                      case 24: if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   diagnosisEnabled = ENABLED;
                               else diagnosisEnabled = DISABLED;
                                break;
                      case 25: // the visualization mode is a set of bit flags
                               // Lowercasing makes the substring tests below case-insensitive.
                               option = settings[index].toLowerCase();
                               // Reset before adding, so flags from an earlier call do not carry
                               // over.
                               visualizationMode = 0;
                               // One exact token skips all three tests and leaves the mode at 0.
                               if (!option.equals(StringDecoder.decode(""))) {
                                   // Each test adds its bit at most once, so the sum equals a
                                   // bitwise OR. For example, text containing the first two
                                   // substrings gives 2 + 4 = 6, and text containing all three
                                   // gives 7.
                                   if (option.indexOf(StringDecoder.decode("")) != -1)
                                       visualizationMode += 2;
                                   if (option.indexOf(StringDecoder.decode("")) != -1)
                                       visualizationMode += 4;
                                   if (option.indexOf(StringDecoder.decode("")) != -1)
                                       visualizationMode++;
                               }
                                break;
                      // Unlike the other multi-valued settings, an unrecognized value here is not
                      // reported. It silently keeps the previous mode.
                      case 26: if (settings[index].equalsIgnoreCase("None"))
                                   studentModelMode = 0;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   studentModelMode = 1;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   studentModelMode = 2;
                               else if (settings[index].equalsIgnoreCase(StringDecoder.decode("")))
                                   studentModelMode = 3;
                                break;
                      // Stored as given, without any check of its content.
                      case 27: surveyMode = settings[index];
                                break;
                      // Parsed the same way as case 12, with the same exception behavior, and
                      // stored without a range check.
                      case 28: maxAttempts = Integer.parseInt(settings[index]);
                                break;
                      case 29: selfExplnCount = Integer.parseInt(settings[index]);
                                break;
                      // Position 19, which has no case of its own, lands here and is ignored.
                      default:
                                break;
                              }
                         }

		// Clone support
		public Object clone ()
		{
			// Object.clone makes a field-by-field copy. The two String fields refer to the same
			// objects in both instances, and the static defaults are not part of the copy.
			try {
				return super.clone();
				}
			catch (CloneNotSupportedException cnse) {
				// Because the class implements Cloneable, Object.clone does not throw here. If it
				// did, a message would be printed and an instance built from the static defaults
				// returned instead of a copy.
				System.out.println(StringDecoder.decode(""));
				return new SessionSettings(true);
				}
		}

        /**
         * Null, blank or unrecognized names are ignored and leave defaultLanguage as it was.
         */
        public static void setDefaultLanguage (String language)
         {
             if (language == null) return;
             language = language.trim();
	     if ( language.equals("")) return;
             // The name is trimmed before the lookup, so surrounding spaces are accepted here even
             // though findSettingIndex does not trim them.
             int languageIndex  = findSettingIndex(language);
		if ( languageIndex == -1)
		return;
               // Affects only instances built afterwards with SessionSettings(true). Existing
               // instances keep their programmingLanguage.
               defaultLanguage = languageIndex;
         }

   /**
    * Overwrites every static default with this instance's value, so all later
    * SessionSettings(true) instances, across the process, start from this configuration.
    */
   public void commitDefaults ()
 {
       feedbackTypeDefault = feedbackType;
       feedbackAmountDefault = feedbackAmount;
       animationDefault = animationEnabled;
       showStatsDefault = statsEnabled;
       statisticsDefault = statisticsMode;
        timedDefault = timed;
        // The timer limit and step size go into the two uppercase-named statics that the defaults
        // constructor reads.
        DEFAULT_TIMER = timeLimitSeconds;
        TIME_STEP_DEFAULT = timeStepSize;
        showTimerDefault = showTimer;
       showLogDefault = showLogEnabled;
       logAmountDefault = logAmount;
       codeLinedDefault = codeLinedEnabled;
       codeLineNumberedDefault = codeLineNumberedEnabled;
       feedbackLinedDefault = linedEnabled;
       feedbackFormattedDefault = feedbackFormattedEnabled;
       logLinedDefault = logLinedEnabled;
       logFormattedDefault = logFormattedEnabled;

      menuModeDefault = menuMode;
       problemSequenceDefault = problemSequence;
       defaultLanguage = programmingLanguage;
        reflectionDefault = reflectionMode;
      // This is the point where a debug setting applied to an instance starts to control the
      // shared debug printing in SessionEvent and applySettings.
      debugMode = debugEnabled;
      visualizationDefault = visualizationMode;
      bailoutDefault = bailoutEnabled;
      diagnosisDefault = diagnosisEnabled;
      studentModelModeDefault = studentModelMode;
       surveyModeDefault = surveyMode;
       maxAttemptsDefault = maxAttempts;
       selfExplnCountDefault = selfExplnCount;
 }
}
