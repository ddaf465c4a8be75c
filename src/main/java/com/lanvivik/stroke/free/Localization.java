/*
 * Loads UI text for one locale and replaces the static string fields with it. loadLocale picks a
 * locale (a saved index can override the argument), sets the CJK flag, and finds the most specific
 * strings XML that exists. It parses each string element into a temporary map while collecting new
 * characters into glyphs, then reassigns every field through lookup and clears the map. lookup
 * therefore returns translations only during loadLocale; afterwards it returns its default.
 */
package com.lanvivik.stroke.free;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

public class Localization {
    /**
     * Order matters: the saved "_locale" number indexes this array, so 0 means en-EN.
     */
    public static String []locales = {"en-EN", "ru-RU", "de-DE", "es-ES", "fr-FR", "it-IT", "pt-PT", "sv-SV", "tr-TR", "vi-VI", "zh-CN", "zh-TW", "ja-JA", "ko-KO"};

    /**
     * Each starts as English text and is reassigned in place by loadLocale, array slots included;
     * glyphs stays null until loadLocale runs, and the emoji arrays and progress patterns have no
     * lookup and keep these literals.
     */
    public static String
	glyphs,
    continueText = "Continue",
    selectLevelText = "Select Level",
    okText = "OK",
    doneText = "Done",
    dailyBonusText = "Daily Bonus",
    hintText = "Hint",
    levelPackText = "Level Pack",
    dailyChallengeText = "Daily Challenge",
    dayLetters[] = {"S", "M", "T", "W", "T", "F", "S"},
    monthNames[] = {"January","February","March","April","May","June","July","August","September","October","November","December"},
    playText = "Play",
    tutorTitle = "Welcome to Liner!",
    tutorText = "Connect dots with lines. Do not repeat any lines",
    rateTitle = "Write Review",
    rateText = "Do you like playing One Line?",
    rateButton = "Rate!",
    laterButton = "Later...",
    writeReviewText = "Write Review",
    playSudokuText = "Play Sudoku",
    playYahtzeeText = "Play Yahtzee",
    playSolitaireText = "Play Solitaire",
    contactUsText = "Contact Us",
    removeAdsText = "Remove ADS",
    errorInternetText = "Something went wrong... Please, try later.",
    outOfHintsText = "You have run out of hints.",
    watchAdsForHintsText = "Do you want to watch video ads to get more hints?",
    pushDailyTexts[] = {"New Daily Challenge is available!", "Don't miss your Daily Puzzle!"},
    yesText = "Yes",
    noText = "No",
    buyLevelPackText = "To start Level Pack %s1, please solve all the puzzles on Level Pack %s2!",
    lockedText = "Locked",
    playNowForText = "Play now for",
    cancelText = "Cancel",
    settingsText = "Settings",
    soundText = "Sound",
    switcherText = "ON/OFF",
    winWords[] = {"Amazing!", "Excellent!", "Great!", "Brilliant!", "Sensational!", "Incredible!", "Super!", "Fantasti\u0441!", "Wonderful!"},
    restorePurchasesText = "Restore Purchases",
    noAdAvailableText = "No Ad available. Try again later.",
    commingSoonText = "Comming soon",
	lockDirectionText = "Connect the dots in the shown direction",
	lockDirectionTitle = "Information",
	getEnergyText = "Get Energy",
	energyText = "Energy",
	noEnergyText = "No Energy",
	nextText = "Next",
	freeText = "Free",
	pushEnergyText = "To get notified about full energy please enable notifications for \"One Line\" app in device settings.",
	refillText = "Refill",
	unlimitedText = "Unlimited energy",
	repeatText = "Connect the dots few times to solve level",
	energyHintText = "Energy \ufe0fis automatically refilled with time",
	
	consentTitle1 = "Welcome to our app!",
	consentTitle2 = "Please accept our Terms of Service and Privacy Policy to proceed.",
	consentText = "Note that using the app you grant us the right to process your personal data, including providing them to our partners to show interest-based advertising. By accepting you represent that you are age sixteen or older.\nYou can opt-out of interest-based advertising as described in Privacy Policy.",
	consentButtonText = "ACCEPT",
	termsOfServiceText = "TERMS OF SERVICE",
	privacyPolicyText = "PRIVACY POLICY",

	pushTitles[] = { "You have full ⚡️", "You just got full⚡️",  "⚡️Don't waste any time ⏰"},
	pushBodies[] = { "Find 🔍 the solution you missed 🤔", "Solve the level you give up on 💪",  "Collect your energy ⚡️now!"},
	
		difficultyNames[] = {"Easy", "Medium", "Hard", "Nightmare", "Extreme"},
		emojisA[] = {"👀", "🧐", "🙉", "⚡️"},
		emojisB[] = {"😜", "😉", "🐵", "🤯"},
		emojisC[] = {"☝️", "💥","🏁","🔔"},
		emojisD[] = {"😉", "🌟","🏆","💪"},

	progressPatternA = "🔴➡️⬜️⬜️🔴➡️⬜️⬜️🔴",
	progressPatternB = "🔴➡️⬜️⬜️🔴➡️⬜️⬜️🔴";
	
    /**
     * Holds name-to-text pairs only while loadLocale runs; when a name repeats, the later
     * element's text wins.
     */
    private static HashMap<String, String> stringMap = new HashMap<String, String>();

    public static void loadLocale(String locale) {
        Log.e("TAGLOG", "Lcom/samplestudio/liner/g;-->a(Ljava/lang/String;)V");
		// When the saved locale is in use, the argument is ignored; a negative stored index such
		// as -1 clamps to 0, which is en-EN.
		if (GameCore.useSavedLocale) {
			int index_locale = (int)Prefs.getNumber("_locale");
			if (index_locale < 0) {
				index_locale = 0;
			}
			locale = locales[index_locale];
		}
		
        // Set before any file is chosen, so it keeps the requested tag even when only the generic
        // strings.xml exists.
        GameConfig.locale = locale;
        // characters needed to render the loaded strings
        StringBuilder charSet = new StringBuilder();
        // Latin letters, digits and common punctuation are added unconditionally, whatever the
        // file contains.
        charSet.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ"+"abcdefghijklmnopqrstuvwxyz");
		
        charSet.append("0123456789+-,.!?/\\ <>$:;");
		
		// A tag needs exactly one hyphen: "zh-TW" gives lang zh and country TW, while anything
		// else leaves both empty.
		String parts[] = locale.split("-");
		String lang = "";
		String country = "";
		if (parts != null && parts.length == 2) {
			lang = parts[0];
			country = parts[1];
		}
		// Only the language part decides the flag, so zh-CN, zh-TW, ja-JA and ko-KO all set it.
		if (lang.equals("zh") || lang.equals("ko") || lang.equals("ja")) {
			GameCore.cjkLanguage = true;
		} else {
			GameCore.cjkLanguage = false;
		}
		
		// Searches from most to least specific; for zh-TW the order is strings_zh_TW.xml,
		// strings_zh.xml, strings_TW.xml, then strings.xml, which is taken without an exists
		// check.
		FileHandle handle = Gdx.files.internal("localization/strings_"+lang+"_"+country+".xml");
		
		if (!handle.exists()) {
			handle = Gdx.files.internal("localization/strings_"+lang+".xml");
			if (!handle.exists()) {
				handle = Gdx.files.internal("localization/strings_"+country+".xml");
				if (!handle.exists()) {
					handle = Gdx.files.internal("localization/strings.xml");
				}
			}
		}
		
        // On a parse failure, the exception is printed, and whatever was read before it stays in
        // the map and in the glyph set.
        try {
            XmlReader xml = new XmlReader();

            for (XmlReader.Element e : xml.parse(handle).getChildrenByName("string")) {
                String name = e.getAttribute("name");
                String text = e.getText();
                stringMap.put(name, text);
				
                // Adds each UTF-16 char of the text not yet present, at the cost of one indexOf
                // scan per char; the null check skips elements with no text.
                for (int i = 0; text != null && i < text.length(); i++) {
                    if (charSet.indexOf(String.valueOf(text.charAt(i))) == -1) {
                        charSet.append(String.valueOf(text.charAt(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built from the parsed file only, so characters that occur only in the English default
        // values are not added here.
        glyphs = charSet.toString();

		// Keys do not always match field names; for example, ADD_HINT feeds outOfHintsText,
		// BUY_LP_TITLE feeds lockedText and BUY_CANCEL feeds cancelText.
		try {
			continueText = lookup("CONTINUE", continueText);
			selectLevelText = lookup("SELECT_LEVEL", selectLevelText);
			okText = lookup("OK", okText);
			dailyBonusText = lookup("DAILY_BONUS", dailyBonusText);
			hintText = lookup("HINT", hintText);
			levelPackText = lookup("LEVEL_PACK", levelPackText);
			dailyChallengeText = lookup("DAILY_CHALLENGE", dailyChallengeText);

			// Numbered keys start at 0 and follow array order, giving day_0 to day_6 and month_0
			// to month_11.
			for (int i=0; i<dayLetters.length; i++) {
				dayLetters[i] = lookup("day_"+i, dayLetters[i]);
			}
			
			for (int i=0; i<monthNames.length; i++) {
				monthNames[i] = lookup("month_"+i, monthNames[i]);
			}

			playText = lookup("PLAY", playText);
			tutorTitle = lookup("TUTOR_TITLE", tutorTitle);
			tutorText = lookup("TUTOR_TEXT", tutorText);
			rateTitle = lookup("RATE_TITLE", rateTitle);
			rateText = lookup("RATE_TEXT", rateText);
			rateButton = lookup("RATE_BTN", rateButton);
			laterButton = lookup("LATER_BTN", laterButton);
			writeReviewText = lookup("WRITE_REVIEW", writeReviewText);
			playSudokuText = lookup("PLAY_SUDOKU", playSudokuText);
			playYahtzeeText = lookup("PLAY_YATZY", playYahtzeeText);
			playSolitaireText = lookup("PLAY_SOLITAIRE", playSolitaireText);
			contactUsText = lookup("BTN_CONTACT", contactUsText);
			removeAdsText = lookup("BTN_REMOVE_ADS", removeAdsText);
			errorInternetText = lookup("ERROR_INTERNET", errorInternetText);
			watchAdsForHintsText = lookup("SHOW_REWARDED", watchAdsForHintsText);
			yesText = lookup("YES", yesText);
			noText = lookup("NO", noText);
			buyLevelPackText = lookup("BUY_LEVEL_PACK", buyLevelPackText);
			playNowForText = lookup("BTN_PLAY_NOW", playNowForText);
			cancelText = lookup("BUY_CANCEL", cancelText);
			outOfHintsText = lookup("ADD_HINT", outOfHintsText);
			lockedText = lookup("BUY_LP_TITLE", lockedText);
			
			
			// The array length, not the file, fixes how many numbered keys are read, so
			// push_title_0 to push_title_2 here and push_body_0 to push_body_2 below.
			for (int i=0; i<pushTitles.length; i++) {
				pushTitles[i] = lookup("push_title_"+i, pushTitles[i]);
			}
			
			for (int i=0; i<pushBodies.length; i++) {
				pushBodies[i] = lookup("push_body_"+i, pushBodies[i]);
			}
			
			// Daily push texts use the bare prefix push_, so the keys are push_0 and push_1.
			for (int i=0; i<pushDailyTexts.length; i++) {
				pushDailyTexts[i] = lookup("push_"+i, pushDailyTexts[i]);
			}
			
			settingsText = lookup("SETTINGS", settingsText);
			doneText = lookup("DONE", doneText);
			
			for (int i=0; i<winWords.length; i++) {
				winWords[i] = lookup("win_word_"+i, winWords[i]);
			}
			
			restorePurchasesText = lookup("RESTORE", restorePurchasesText);
			
			noAdAvailableText = lookup("NO_VIDEO", noAdAvailableText);
			
			commingSoonText = lookup("COMMING_SOON", commingSoonText);
			lockDirectionText = lookup("LOCK_DIRECTION_TEXT", lockDirectionText);
			lockDirectionTitle = lookup("LOCK_DIRECTION_TITLE", lockDirectionTitle);
			
			
			// Difficulty keys use the spelling difficult_, from difficult_0 to difficult_4.
			for (int i=0; i<difficultyNames.length; i++) {
				difficultyNames[i] = lookup("difficult_"+i, difficultyNames[i]);
			}
			
			soundText = lookup("SOUND", soundText);
			switcherText = lookup("SWITCHER", switcherText);
			
			getEnergyText = lookup("GET_ENERGY", getEnergyText);
			energyText = lookup("ENERGY", energyText);
			noEnergyText = lookup("NO_ENERGY", noEnergyText);
			nextText = lookup("NEXT", nextText);
			freeText = lookup("FREE", freeText);
			
			refillText = lookup("REFILL", refillText);
			unlimitedText = lookup("UNLIMITED", unlimitedText);
			pushEnergyText = lookup("PUSH_ENERGY", pushEnergyText);
			repeatText = lookup("REPEAT_TEXT", repeatText);
			energyHintText = lookup("ENERGY_TEXT", energyHintText);
			
			consentButtonText = lookup("CONSENT_BTN", consentButtonText);
			consentText = lookup("CONSENT_TEXT", consentText);
			consentTitle1 = lookup("CONSENT_TITLE_1", consentTitle1);
			consentTitle2 = lookup("CONSENT_TITLE_2", consentTitle2);
			termsOfServiceText = lookup("CONSENT_TERMS", termsOfServiceText);
			privacyPolicyText = lookup("CONSENT_POLICY", privacyPolicyText);
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Clearing frees the parsed text and makes later lookup calls return their defaults.
        stringMap.clear();
    }

    /**
     * Because each field passes its current value as the default, a key that is missing or empty
     * leaves the field as it was, including text from an earlier loadLocale call.
     */
    public static String lookup(String key, String defaultText) {
        Log.e("TAGLOG", "Lcom/samplestudio/liner/g;-->a(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
		String value = stringMap.get(key);
		
		if (value != null && !value.isEmpty()) {
			return value;
		}
		
        return defaultText;
    }
}
