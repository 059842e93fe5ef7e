/*
 * Tracks a player's score across sessions: points, rounds played today, a Monday-to-Sunday
 * progress array, gold, silver and bronze trophy counts, two dates and twelve achievements, all
 * kept in a key-value file. The constructor registers the achievements and opens the file, and
 * loadFromFile then reads every field back and calls checkStatusCoherence to clear daily state
 * that has gone stale since the saved date. processNewRound is called once per finished round: it
 * moves the dates, adds points, updates week progress and trophies, then lets each achievement
 * check itself and sends analytics events. saveToFile writes the same keys back. Achievements
 * receive this instance itself, so they can see its public fields.
 */
package com.dradelin.smw.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dradelin.lml.data.analytics.AbstractAnalyticsTracker;
import com.dradelin.lml.file.AndroidKVFile;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.smw.SMWDirector;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class SMWPointSystem {

	/**
	 * Key names in the score file; loadFromFile and saveToFile must use the same key for each
	 * field, or a saved value is never read back.
	 */
	private static final String KEY_I_POINTS = "nPoints";
	
	private static final String KEY_B_FIRST_ROUND = "first_round";
	private static final String KEY_I_ROUNDS_TODAY = "nRoundsToday";

	/**
	 * One key per slot of arrWeekProgress, in the same Monday-first order that dayToIdx produces.
	 */
	private static final String ARR_KEY_I_WEEK_PROG[] = {
		"weekProg[0]",
		"weekProg[1]",
		"weekProg[2]",
		"weekProg[3]",
		"weekProg[4]",
		"weekProg[5]",
		"weekProg[6]"
	};

	private static final String KEY_B_ACH_SOMETHING = "achieved_something";

	private static final String KEY_I_GOLD = "nGold";

	private static final String KEY_B_ACH_GOLD = "achieved_gold";

	private static final String KEY_I_SILVER = "nSilver";

	private static final String KEY_B_ACH_SILVER = "achieved_silver";

	private static final String KEY_I_BRONZE = "nBronze";

	private static final String KEY_B_ACH_BRONZE = "achieved_bronze";

	/**
	 * Keys in the order saveDate and loadDate use: year, month (Calendar's zero-based month), day,
	 * hour, minute, second.
	 */
	private static final String ARR_KEY_I_DATE_TODAY[] = {
		"date_today_Y",
		"date_today_M",
		"date_today_D",
		"date_today_h",
		"date_today_m",
		"date_today_s"
	};

	private static final String ARR_KEY_I_DATE_LAST[] = {
		"date_last_Y",
		"date_last_M",
		"date_last_D",
		"date_last_h",
		"date_last_m",
		"date_last_s"
	};
	
	private static final String KEY_I_ACH_STARTER = "ach_starter_done";
	
	private static final String KEY_I_ACH_THOUSAND = "ach_thousand_done"; 
	
	private static final String KEY_I_ACH_MONDAY = "ach_monday_done"; 
		
	private static final String KEY_I_ACH_WEEKEND = "ach_weekend_done"; 
	
	private static final String KEY_I_ACH_FRIDAY = "ach_friday_done"; 
	
	private static final String KEY_I_ACH_SUNDAY = "ach_sunday_done";
	
	private static final String KEY_I_ACH_BIKINI = "ach_bikini_done"; 
	
	private static final String KEY_I_ACH_LATIN = "ach_latin_done"; 
		
	private static final String KEY_I_ACH_BRONZE = "ach_bronze_done"; 

	private static final String KEY_I_ACH_MORE = "ach_more_done"; 
	
	private static final String KEY_I_ACH_SILVERADO = "ach_silverado_done"; 

	private static final String KEY_I_ACH_NEWYEAR = "ach_newyear_done"; 
	
	
	private static final String FILENAME = "smw_score";

	/**
	 * One formatter shared by all instances, used only to build debug log text.
	 */
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
	/**
	 * Returns "?" for null, so the logs can print a date before the first load or round has set
	 * it.
	 */
	private static final String formatDate(GregorianCalendar date) {
		
		if (date == null) {
			return "?";
		} else {
			return df.format(date.getTime());
		}
	}
	
	/**
	 * Maps a Calendar day constant to a Monday-first index: MONDAY gives 0, SATURDAY 5, SUNDAY 6.
	 * Any value that is not a day constant falls through the switch and returns -1.
	 */
	public static int dayToIdx(int calendarDay) {
		int idx = -1;
		
		switch (calendarDay) {
		
		case Calendar.SUNDAY:
			idx = 6; //Sunday is the last day of the week
			break;
			
		case Calendar.MONDAY:
			idx = 0;
			break;
			
		case Calendar.TUESDAY:
			idx = 1;
			break;

		case Calendar.WEDNESDAY:
			idx = 2;
			break;

		case Calendar.THURSDAY:
			idx = 3;
			break;
			
		case Calendar.FRIDAY:
			idx = 4;
			break;

		case Calendar.SATURDAY:
			idx = 5;
			break;
		}
		
		return idx;
	}
	
	/**
	 * Properties that need to be saved
	 */
	
	//Points
	public int nPoints = 0;
	/**
	 * True once a round has been processed; while it is false, processNewRound seeds both dates
	 * from the current clock before scoring.
	 */
	public boolean firstRound = false;
	/**
	 * Rounds on the day of dateToday. checkStatusCoherence sets it to 0 when that day is not
	 * today, and the first round of a new day sets it to 1.
	 */
	public int nRoundsToday = 0;
	/**
	 * 1 where a round was played on that weekday of the current run of days, 0 where none was;
	 * processNewRound clears it when the run is broken.
	 */
	public int arrWeekProgress[] = new int[7];
	/**
	 * Cleared at the start of every processNewRound, so it tells only whether the latest round
	 * earned a trophy or achievement; sendAnalytics resets its sent flags when it is false.
	 */
	public boolean achievedSomethingToday = false;
	
	//Trophies
	public int nGold = 0;
	public int nSilver = 0;
	public int nBronze = 0;
	/**
	 * Guard against a second award of the same trophy on one day; cleared only when a round falls
	 * on a new day.
	 */
	public boolean achievedGoldToday = false;
	public boolean achievedSilverToday = false;
	public boolean achievedBronzeToday = false;
	
	//Date info 
	public GregorianCalendar dateToday = null; //date of the latest solved round
	public GregorianCalendar dateLastKnownCompletion = null; //start date of the current streak
	
	private AndroidKVFile fileKV;
	
	/**
	 * Takes one snapshot of the clock, which every date comparison in the calling method then
	 * uses, so a round played across midnight sees a single consistent "today".
	 */
	private void resetToday() {
		auxToday = new GregorianCalendar();
		AbstractLogger.getInstance().logDebug("smw", String.format("[SMWPointSystem.resetToday] today is: %s", SMWPointSystem.formatDate(auxToday)));
	}
	
	/**
	 * Null until the first resetToday; isRoundToday then answers false.
	 */
	private GregorianCalendar auxToday;
	
	private GregorianCalendar getToday() {
		return auxToday;
	}
	
	/**
	 * Compares only day, month and year of the snapshot with dateToday, so the time of day is
	 * ignored: dateToday at 23:50 on 3 March against a snapshot at 00:05 on 4 March gives false.
	 */
	private boolean isRoundToday() {
		boolean bRoundToday = true;
		
		if (auxToday == null || dateToday == null) {
			bRoundToday = false;
		} else if (auxToday.get(GregorianCalendar.DAY_OF_MONTH) != 
						dateToday.get(GregorianCalendar.DAY_OF_MONTH) ||
						auxToday.get(GregorianCalendar.MONTH) != 
						dateToday.get(GregorianCalendar.MONTH) ||
						auxToday.get(GregorianCalendar.YEAR) != 
						dateToday.get(GregorianCalendar.YEAR)) {

				bRoundToday = false;
			}
			
		return bRoundToday;
	}

	/**
	 * Returns date2 minus date1 in calendar days. It is negative when date2 is earlier.
	 */
	private long calcDiffDays(GregorianCalendar date2, GregorianCalendar date1) {
		long diffDays = 0;

		long t2 = new GregorianCalendar(date2.get(GregorianCalendar.YEAR), date2.get(GregorianCalendar.MONTH),
				date2.get(GregorianCalendar.DAY_OF_MONTH)).getTimeInMillis();
		long t1 = new GregorianCalendar(date1.get(GregorianCalendar.YEAR), date1.get(GregorianCalendar.MONTH),
				date1.get(GregorianCalendar.DAY_OF_MONTH)).getTimeInMillis();
		double diffTime = t2 - t1;
		
		double MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
		
		// Both dates are taken at the start of their day, so the time of day does not count:
		// Mon 20:00 to Tue 08:00 gives 1. Rounding keeps a 23 or 25-hour day across a
		// daylight-saving change at 1.
		diffDays = Math.round(diffTime / MILLIS_PER_DAY);
		
		return diffDays;
	}

	/**
	 * Copies the instant into an existing calendar, so dateToday and dateLastKnownCompletion stay
	 * separate objects and are never aliased to auxToday.
	 */
	private void copyDate(GregorianCalendar dateSrc, GregorianCalendar dateDst) {
		dateDst.setTimeInMillis(dateSrc.getTimeInMillis());
	}
	
	/**
	 * Achievements keyed by getID; an achievement with an ID already present replaces the earlier
	 * one. sendAnalytics pairs each position in this table's iteration with a slot of
	 * arrFlagSentAchievement, which holds while the table is not changed after construction.
	 */
	private Hashtable<Integer, AbstractAchievement> hashAchievements = new Hashtable<Integer, AbstractAchievement>();
	
	private void addAchievement(AbstractAchievement ach) {
 		hashAchievements.put(ach.getID(), ach);
	}
	
	/**
	 * Any achievement that reports true after the round marks achievedSomethingToday, which
	 * sendAnalytics then reads to decide between sending events and resetting its flags.
	 */
	private void checkAchievements() {

		for (AbstractAchievement ach : hashAchievements.values()) {
			
			if (ach.checkAfterRoundCompleted(this)) {
				achievedSomethingToday = true;
			}
		}
	}
	
	/**
	 * Milliseconds are not stored, so a date read back by loadDate can differ from the saved one
	 * by less than a second.
	 */
	private void saveDate(String[] arrKeys, GregorianCalendar date) {
		fileKV.putInt(arrKeys[0], date.get(GregorianCalendar.YEAR));
		fileKV.putInt(arrKeys[1], date.get(GregorianCalendar.MONTH));
		fileKV.putInt(arrKeys[2], date.get(GregorianCalendar.DAY_OF_MONTH));
		fileKV.putInt(arrKeys[3], date.get(GregorianCalendar.HOUR_OF_DAY));
		fileKV.putInt(arrKeys[4], date.get(GregorianCalendar.MINUTE));
		fileKV.putInt(arrKeys[5], date.get(GregorianCalendar.SECOND));
	}
	
	/**
	 * set fills year to second only; the milliseconds stay those already held by the calendar
	 * passed in, which for a freshly created one come from the current clock.
	 */
	private void loadDate(String[] arrKeys, GregorianCalendar date) {
		date.set(fileKV.getInt(arrKeys[0]),
					fileKV.getInt(arrKeys[1]),
					fileKV.getInt(arrKeys[2]),
					fileKV.getInt(arrKeys[3]),
					fileKV.getInt(arrKeys[4]),
					fileKV.getInt(arrKeys[5]));
	}
	
	/**
	 * The points event goes out on every call. Trophy and achievement events go out once each,
	 * until a round that earns nothing clears all flags through resetFlagsAnalytics.
	 */
	private void sendAnalytics() {
		
		AbstractAnalyticsTracker analytics = AbstractAnalyticsTracker.getInstance();
		
		analytics.sendEvent("point system", "earn", "points", (long) nPoints);
		
		if (achievedSomethingToday) {
		
			//round, trophies
			if (achievedGoldToday && !flagSentGoldToday) {
				analytics.sendEvent("point_system", "earn", "trophy_gold", 0L); 
				flagSentGoldToday = true;
			}
			
			if (achievedSilverToday && !flagSentSilverToday) {
				analytics.sendEvent("point_system", "earn", "trophy_silver", 0L); 
				flagSentSilverToday = true;
			}

			if (achievedBronzeToday && !flagSentBronzeToday) {
				analytics.sendEvent("point_system", "earn", "trophy_bronze", 0L);
				flagSentBronzeToday = true;
			}
		
			//achievements
			int i = 0;
			// i is the position in this iteration and selects the matching sent flag.
			for (AbstractAchievement ach : hashAchievements.values()) {
				
				if (ach.isUnlockedToday() && !arrFlagSentAchievement[i]) {
					
					analytics.sendEvent("point_system", "earn", 
											String.format("achievement_%s", ach.getName()), 0L); 
					
					arrFlagSentAchievement[i] = true;
				}
				i++;
			}
			
		} else {
			
			resetFlagsAnalytics();			
		}
	}
	
	/**
	 * These flags live only in memory and are not saved, so after a restart each trophy event can
	 * be sent again.
	 */
	private boolean flagSentGoldToday;
	private boolean flagSentSilverToday;
	private boolean flagSentBronzeToday;

	/**
	 * Sized once, in resetFlagsAnalytics, from the number of registered achievements.
	 */
	private boolean[] arrFlagSentAchievement;
	
	/**
	 * Allocates the achievement flags only on the first call, when the table already holds every
	 * achievement, and clears them on every call.
	 */
	private void resetFlagsAnalytics() {
		
		flagSentGoldToday = false;
		flagSentSilverToday = false;
		flagSentBronzeToday = false;
		
		if (arrFlagSentAchievement == null) {
			this.arrFlagSentAchievement = new boolean[hashAchievements.size()];
		}

		for (int i = 0; i < arrFlagSentAchievement.length; i++) {
			arrFlagSentAchievement[i] = false;
		}
	}
	
	/**
	 * Runs at the end of loadFromFile. It zeroes nRoundsToday when the saved day is not today and
	 * lets each achievement adjust itself; trophy flags and dates are left alone until the next
	 * processNewRound.
	 */
	private void checkStatusCoherence() {
		
		AbstractLogger log = AbstractLogger.getInstance();
		log.logDebug("smw", "[SMWPointSystem.checkStatusCoherence] begin");
		
		resetToday();
		log.logDebug("smw", 
						String.format("[SMWPointSystem.checkStatusCoherence] 'today' is      : %s", 
											formatDate(auxToday)));
		log.logDebug("smw", 
				String.format("[SMWPointSystem.checkStatusCoherence] 'today' at file : %s", 
									formatDate(dateToday)));
		
		//check "nRoundsToday"
		if (!isRoundToday()) {
			nRoundsToday = 0;
			log.logDebug("smw", "[SMWPointSystem.checkStatusCoherence] reset nRoundsToday");
		} 
		
		//daily achievements
		for (AbstractAchievement ach : hashAchievements.values()) {
			
			ach.checkBeforeStart(this);
		}
		
		log.logDebug("smw", "[SMWPointSystem.checkStatusCoherence] end");
	}
	
	/**
	 * The achievements must be added before resetFlagsAnalytics, because that call sizes the sent
	 * flags from the table: here it gives 12. Nothing is read from the file until loadFromFile is
	 * called, and the dates stay null until then.
	 */
	public SMWPointSystem(Context context) throws Exception {
		
		addAchievement(new AchievementStarter());
		addAchievement(new AchievementThousand());
		addAchievement(new AchievementMonday());
		addAchievement(new AchievementWeekend());
		addAchievement(new AchievementFriday());
		addAchievement(new AchievementSunday());
		addAchievement(new AchievementBikini());
		addAchievement(new AchievementLatin());
		addAchievement(new AchievementBronze());
		addAchievement(new AchievementMore());
		addAchievement(new AchievementSilverado());
		addAchievement(new AchievementNewYear());
		
		fileKV = new AndroidKVFile(context, FILENAME);
		
		resetFlagsAnalytics();
	}
	
	/**
	 * Overwrites every saved field from the file; the achievement lookups below need all twelve
	 * IDs that the constructor registers.
	 */
	public void loadFromFile() throws Exception {

		AbstractLogger.getInstance().logDebug("smw", "[SMWPointSystem.loadFromFile] begin");
		
		fileKV.load();
		
		nPoints = fileKV.getInt(KEY_I_POINTS);
		
		firstRound = fileKV.getBoolean(KEY_B_FIRST_ROUND);
		nRoundsToday = fileKV.getInt(KEY_I_ROUNDS_TODAY);
		
		for (int i = 0; i < 7; i++) {
			arrWeekProgress[i] = fileKV.getInt(ARR_KEY_I_WEEK_PROG[i]);
		}
		
		achievedSomethingToday = fileKV.getBoolean(KEY_B_ACH_SOMETHING);

		nGold = fileKV.getInt(KEY_I_GOLD);
		achievedGoldToday = fileKV.getBoolean(KEY_B_ACH_GOLD);

		nSilver = fileKV.getInt(KEY_I_SILVER);
		achievedSilverToday = fileKV.getBoolean(KEY_B_ACH_SILVER);
		
		nBronze = fileKV.getInt(KEY_I_BRONZE);
		achievedBronzeToday = fileKV.getBoolean(KEY_B_ACH_BRONZE);
		
		// The calendars are created only when null, so an existing object is refilled in place
		// rather than replaced.
		if (dateToday == null) {
			dateToday = new GregorianCalendar();
		}
		
		loadDate(ARR_KEY_I_DATE_TODAY, dateToday);
		
		if (dateLastKnownCompletion == null) {
			dateLastKnownCompletion = new GregorianCalendar();
		}
		
		loadDate(ARR_KEY_I_DATE_LAST, dateLastKnownCompletion);
		
		//achievements
		int nStepsDone = fileKV.getInt(KEY_I_ACH_STARTER);
		// These lookups need achievements registered under all twelve IDACHIEVEMENT_ ids. A
		// missing ID makes get return null, and the call then throws.
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_STARTER).setNStepsDone(nStepsDone);
		
		nStepsDone = fileKV.getInt(KEY_I_ACH_THOUSAND);
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_THOUSAND_REASONS).setNStepsDone(nStepsDone);

		nStepsDone = fileKV.getInt(KEY_I_ACH_MONDAY);
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_MONDAY).setNStepsDone(nStepsDone);

		nStepsDone = fileKV.getInt(KEY_I_ACH_WEEKEND);
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_WEEKEND).setNStepsDone(nStepsDone);
		
		nStepsDone = fileKV.getInt(KEY_I_ACH_FRIDAY);
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_FRIDAY).setNStepsDone(nStepsDone);
		
		nStepsDone = fileKV.getInt(KEY_I_ACH_SUNDAY);
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_SUNDAY).setNStepsDone(nStepsDone);
		
		nStepsDone = fileKV.getInt(KEY_I_ACH_BIKINI);
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_BIKINI).setNStepsDone(nStepsDone);
		
		nStepsDone = fileKV.getInt(KEY_I_ACH_LATIN);
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_LATIN).setNStepsDone(nStepsDone);
		
		nStepsDone = fileKV.getInt(KEY_I_ACH_BRONZE);
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_BRONZE).setNStepsDone(nStepsDone);
		
		nStepsDone = fileKV.getInt(KEY_I_ACH_MORE);
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_MORE).setNStepsDone(nStepsDone);
		
		nStepsDone = fileKV.getInt(KEY_I_ACH_SILVERADO);
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_SILVERADO).setNStepsDone(nStepsDone);
		
		nStepsDone = fileKV.getInt(KEY_I_ACH_NEWYEAR);
		hashAchievements.get(SMWDirector.IDACHIEVEMENT_NEWYEAR).setNStepsDone(nStepsDone);

		//check
		checkStatusCoherence();
		
		AbstractLogger.getInstance().logDebug("smw", "[SMWPointSystem.loadFromFile] end");
	}

	/**
	 * Both dates must be non-null, since saveDate reads their fields; loadFromFile or a first
	 * processed round makes sure of that.
	 */
	public void saveToFile() throws Exception {

		AbstractLogger.getInstance().logDebug("smw", "[SMWPointSystem.saveToFile] begin");
		
		fileKV.putInt(KEY_I_POINTS, nPoints);

		fileKV.putBoolean(KEY_B_FIRST_ROUND, firstRound);
		fileKV.putInt(KEY_I_ROUNDS_TODAY, nRoundsToday);
						
		for (int i = 0; i < 7; i++) {
			fileKV.putInt(ARR_KEY_I_WEEK_PROG[i], arrWeekProgress[i]);
		}
		
		fileKV.putBoolean(KEY_B_ACH_SOMETHING, achievedSomethingToday);
		
		fileKV.putInt(KEY_I_GOLD, nGold);
		fileKV.putBoolean(KEY_B_ACH_GOLD, achievedGoldToday);
		
		fileKV.putInt(KEY_I_SILVER, nSilver);			
		fileKV.putBoolean(KEY_B_ACH_SILVER, achievedSilverToday);
		
		fileKV.putInt(KEY_I_BRONZE, nBronze);
		fileKV.putBoolean(KEY_B_ACH_BRONZE, achievedBronzeToday);
		
		saveDate(ARR_KEY_I_DATE_TODAY, dateToday);
		saveDate(ARR_KEY_I_DATE_LAST, dateLastKnownCompletion);
		
		//achievements
		int nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_STARTER).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_STARTER, nStepsDone); 

		nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_THOUSAND_REASONS).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_THOUSAND, nStepsDone); 

		nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_MONDAY).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_MONDAY, nStepsDone); 

		nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_WEEKEND).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_WEEKEND, nStepsDone); 

		nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_FRIDAY).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_FRIDAY, nStepsDone); 

		nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_SUNDAY).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_SUNDAY, nStepsDone); 

		nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_BIKINI).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_BIKINI, nStepsDone); 
		
		nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_LATIN).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_LATIN, nStepsDone); 
		
		nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_BRONZE).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_BRONZE, nStepsDone); 

		nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_MORE).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_MORE, nStepsDone); 

		nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_SILVERADO).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_SILVERADO, nStepsDone); 
		
		nStepsDone = hashAchievements.get(SMWDirector.IDACHIEVEMENT_NEWYEAR).getNStepsDone();
		fileKV.putInt(KEY_I_ACH_NEWYEAR, nStepsDone); 

		//save to disk
		fileKV.save();
		
		AbstractLogger.getInstance().logDebug("smw", "[SMWPointSystem.saveToFile] end");
	}
	
	/**
	 * Clears all seven weekday slots; the caller then marks the current day.
	 */
	public void resetWeekProgress() {
		arrWeekProgress[0] = 0;
		arrWeekProgress[1] = 0;
		arrWeekProgress[2] = 0;
		arrWeekProgress[3] = 0;
		arrWeekProgress[4] = 0;
		arrWeekProgress[5] = 0;
		arrWeekProgress[6] = 0;
		
		AbstractLogger.getInstance().logDebug("smw", "[SMWPointSystem.resetWeekProgress] 'arrWeekProgress[i]' set to '0'");
	}

	/**
	 * Counts the set slots from Monday up to the first empty one: [1,1,0,1,0,0,0] gives 2, and all
	 * seven set gives 7.
	 */
	public int getWeekProgress() {
		int i = 0;
		
		while (i < arrWeekProgress.length) {
			if (arrWeekProgress[i] == 0) {
				return i;
			} else {
				i++;
			}
		}
		
		return i;
	}
	
	/**
	 * Returns -1 only while either date is still null, which is before the first load or round.
	 * Afterwards it returns the calendar days between the two dates.
	 */
	public int countConsecutiveDays() {
		int nDays = -1;
		
		if (dateToday != null && dateLastKnownCompletion != null) {
			long nDaysL = calcDiffDays(dateToday, dateLastKnownCompletion);
			nDays = (int) nDaysL; 
		} 
		
		return nDays;
	}

	/**
	 * Returns null for an ID with no registered achievement.
	 */
	public AbstractAchievement getAchievement(int achID) {
		return hashAchievements.get(achID);
	}
	
	/**
	 * Does not save; the caller must call saveToFile to keep the result. Once firstRound is true,
	 * both dates must already be non-null, which loadFromFile ensures.
	 */
	public void processNewRound() {

		AbstractLogger log = AbstractLogger.getInstance();
		log.logDebug("smw", "[SMWPointSystem.processNewRound] begin");
		
		resetToday();
		
		achievedSomethingToday = false;

		//firstRound
		if (!firstRound) {
			firstRound = true;
			// Both dates now equal today, so the same call continues in the "today" branch: on
			// fresh state this round gives nRoundsToday 1, nPoints 1 and a streak of 0.
			dateToday = (GregorianCalendar) getToday().clone();
			dateLastKnownCompletion = (GregorianCalendar) getToday().clone();
			log.logDebug("smw", "[SMWPointSystem.processNewRound] - first round! => cloning dates");
			log.logDebug("smw", 
					String.format("[SMWPointSystem.processNewRound] * dateToday              : %s", 
							formatDate(dateToday)));
			log.logDebug("smw", 
					String.format("[SMWPointSystem.processNewRound] * dateLastKnownCompletion: %s", 
							formatDate(dateLastKnownCompletion)));
		} 

		//regular round
		if (isRoundToday()) { //regular round: earn a point

			log.logDebug("smw", "[SMWPointSystem.processNewRound] - round is 'today'");
			
			// Three rounds in one day earn 1, then 2 with the bonus, then 1: 4 points in all.
			nPoints++;
			nRoundsToday++;
			
			if (nRoundsToday == 2) {
				nPoints++; //bonus point for the second round of the day
			}
			
			log.logDebug("smw", String.format("[SMWPointSystem.processNewRound] * nPoints     : %d", nPoints));
			log.logDebug("smw", String.format("[SMWPointSystem.processNewRound] * nRoundsToday: %d", nRoundsToday));
			
		} else { //new day
			
			log.logDebug("smw", "[SMWPointSystem.processNewRound] - round is NOT 'today'");
			
			// Taken against the old dateToday, before it is overwritten below; swapping these
			// steps would always give 0.
			long diffDays = calcDiffDays(getToday(), dateToday);
			log.logDebug("smw", String.format("[SMWPointSystem.processNewRound] * diffDays: %d", diffDays));
			
			// Only a gap of more than one calendar day restarts the streak at today. A gap of
			// exactly 1 keeps dateLastKnownCompletion, so the streak grows.
			if (diffDays > 1) {
				copyDate(getToday(), dateLastKnownCompletion);
				log.logDebug("smw", 
								String.format("[SMWPointSystem.processNewRound] * diffDays > 1 => 'reset' dateLastKnownCompletion to [%s]",
													formatDate(dateLastKnownCompletion)));
			} 
			
			copyDate(getToday(), dateToday);
			log.logDebug("smw", 
							String.format("[SMWPointSystem.processNewRound] * updated dateToday to [%s]", 
												formatDate(dateToday)));

			// A round on a new day counts as that day's first, worth 1 point, so the second-round
			// bonus can be earned again.
			nRoundsToday = 1;
			nPoints++;

			// Cleared so the new day can earn each trophy once more.
			achievedBronzeToday = false;
			achievedSilverToday = false;
			achievedGoldToday = false;
		}
		
		// Computed after the dates above are updated, so the streak counts this round's day.
		int consecDays = countConsecutiveDays();
		log.logDebug("smw", String.format("[SMWPointSystem.processNewRound] - consecutive days: %d", consecDays));
		
		//update arrWeekProgress[idx of day of the week]
		//update based on 'dateToday'
		int idxDaysWeek = dayToIdx(dateToday.get(Calendar.DAY_OF_WEEK));

		//check week progress: on Monday, or without a streak,
		//	or with a gap in the week before today, it is reset
		if (idxDaysWeek > 0) {

			// Example: a round on Wednesday (2) with a streak of 2 and Monday and Tuesday set
			// keeps them and sets Wednesday; if Tuesday is 0, all slots are cleared first.
			if (consecDays > 0) {
				
				for (int i = 0; i < idxDaysWeek; i++) {
					
					if (arrWeekProgress[i] == 0) {
						resetWeekProgress();
						break;
					}
				}
				
			} else {

				resetWeekProgress();
			} 
		} else {

			resetWeekProgress();
		} 
		// Set after any reset, so today's slot is always 1 when the method ends.
		arrWeekProgress[idxDaysWeek] = 1;
		log.logDebug("smw", 
						String.format("[SMWPointSystem.processNewRound] - updated arrWeekProgress[%d] = 1", 
											idxDaysWeek));

		//update points according to consecutive days
		if (consecDays > 0) {
		
			// The streak repeats every 7 days: its 3rd day (2) gives bronze (+5), its 5th (4) silver
			// (+10) and its 7th (6) gold (+20). The 10th day gives 2 again, so a new bronze is earned.
			int days = consecDays % 7;
			
			// A second round on the same day finds the flag already set and earns no second
			// bronze; the flag clears with the next day's first round.
			if (days == 2 && !achievedBronzeToday) {
				
				nBronze++;
				
				nPoints += 5;
				
				achievedBronzeToday = true;
				achievedSomethingToday = true;
			}

			if (days == 4 && !achievedSilverToday) {

				nSilver++;
				
				nPoints += 10;
				
				achievedSilverToday = true;
				achievedSomethingToday = true;
			}

			if (days == 6 && !achievedGoldToday) {
				
				nGold++;
				
				nPoints += 20;
				
				achievedGoldToday = true;
				achievedSomethingToday = true;
			}
		}
		
		//check achievements
		checkAchievements();
		
		//analytics
		sendAnalytics();
		
		log.logDebug("smw", "[SMWPointSystem.processNewRound] end");
	}

	/**
	 * Deletes the stored file only; the fields in memory keep their values, and a later saveToFile
	 * writes them out again.
	 */
	public void debugDeleteFile() throws Exception {
		fileKV.delete();
		AbstractLogger.getInstance().logDebug("smw", 
												"[SMWPointSystem.debugDeleteFile] file deleted!");
	}
}
