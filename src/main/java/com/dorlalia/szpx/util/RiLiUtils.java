/*
 * Works out day-of-month values for calendar paging from string year, month and day inputs, using
 * fixed month lengths: 31 days for months 1, 3, 5, 7, 8, 10 and 12, 30 days for 4, 6, 9 and 11,
 * and for any other month value 28 days when TimeUtils.getYunNian returns true or 29 when it
 * returns false. pan_dun_next_week_tian moves a date forward seven days and writes the result into
 * the shared static today1, month1 and year1 fields, which callers read back through the getters.
 * The tian1 to tian4 methods step back one to four days and wrap into the previous month, taken as
 * month_b - 1 with 0 standing for December. The add1 to add3 methods step forward one to three
 * days and wrap into the start of the next month. Those six methods return only a day string, so
 * the caller adjusts month and year itself, and every input goes through Integer.parseInt, which
 * throws NumberFormatException for null or non-numeric strings.
 */
package com.dorlalia.szpx.util;

/**
 * 日历获取上周下周第几天
 */
public class RiLiUtils {
	/**
	 * Static, so one value is shared by every caller; holds the day of month as a decimal string,
	 * written by pan_dun_next_week_tian and setToday1.
	 */
	public static String today1;
	/**
	 * pan_dun_next_week_tian writes this only when the seven-day step crosses a month end, so
	 * callers must store the current month here with setMonth1 before the call to read back a
	 * complete date.
	 */
	public static String month1;
	/**
	 * Written by pan_dun_next_week_tian only when December rolls over into January; otherwise it
	 * keeps the value set earlier through setYear1.
	 */
	public static String year1;

	/**
	 * These accessors read and write the static fields directly, so a value stored by one call
	 * stays visible to every later caller until it is overwritten.
	 */
	public static String getYear1() {
		return year1;
	}

	public static String getMonth1() {
		return month1;
	}

	public static String getToday1() {
		return today1;
	}

	public static void setYear1(String year) {
		year1 = year;
	}

	public static void setMonth1(String month) {
		month1 = month;
	}

	public static void setToday1(String today) {
		today1 = today;
	}

	/**
	 * Adds seven days to today and writes the result into today1, plus month1 and year1 when the
	 * month or year changes; nothing is returned, so results are read back through the getters.
	 */
	public static void pan_dun_next_week_tian(String year, String month, String today) {

		// ========================获取日历上周下周第几天========================start
		// ===TimeUtils.getYunNian为true时
		boolean panduan_runnian = TimeUtils.getYunNian(Integer.parseInt(year));
		// The two halves of this if differ only in the February-length arm, which wraps after 28
		// days here and after 29 days in the else half.
		if (panduan_runnian) {
			// 1,3,5,7,8,10,12都有31天
			if (Integer.parseInt(month) == 1 || Integer.parseInt(month) == 3 || Integer.parseInt(month) == 5
					|| Integer.parseInt(month) == 7 || Integer.parseInt(month) == 8 || Integer.parseInt(month) == 10
					|| Integer.parseInt(month) == 12) {
				// The test is strict greater-than: day 24 of a 31-day month gives 31 and stays in
				// the month, while day 25 gives 32 and wraps.
				if (Integer.parseInt(today) + 7 > 31) {
					// Subtracting the month length gives the day in the next month: today "28" in
					// month "1" gives 35 - 31 = 4, so today1 becomes "4" and month1 becomes "2".
					today1 = "" + (Integer.parseInt(today) + 7 - 31);
					if (Integer.parseInt(month) + 1 > 12) {// 如果是12月份，就跳到下一年的1月
						month1 = "1";
						// Example: today "30" in month "12" gives today1 "6", month1 "1" and year1
						// equal to year plus one.
						year1 = (Integer.parseInt(year) + 1) + "";
					} else {
						month1 = (Integer.parseInt(month) + 1) + "";
					}
				} else {
					// With no wrap only today1 changes, so month1 and year1 keep whatever the
					// setters last stored.
					today1 = (Integer.parseInt(today) + 7) + "";
				}
				// 4,6,9,11都有30天
			} else if (Integer.parseInt(month) == 4 || Integer.parseInt(month) == 6 || Integer.parseInt(month) == 9
					|| Integer.parseInt(month) == 11) {
				// For months 4, 6, 9 and 11 the month + 1 > 12 test below can never be true, so
				// only month1 advances.
				if (Integer.parseInt(today) + 7 > 30) {
					today1 = "" + (Integer.parseInt(today) + 7 - 30);
					if (Integer.parseInt(month) + 1 > 12) {// 如果是12月份，就跳到下一年的1月
						month1 = "1";
						year1 = (Integer.parseInt(year) + 1) + "";
					} else {
						month1 = (Integer.parseInt(month) + 1) + "";
					}
				} else {
					today1 = (Integer.parseInt(today) + 7) + "";
				}
				// 2月按28天计
			} else {
				// This arm catches every month value missing from the two lists, normally 2, and
				// has no year check, so month1 is simply month + 1: today "25" gives 32 - 28 = 4
				// and month1 "3".
				if (Integer.parseInt(today) + 7 > 28) {

					today1 = "" + (Integer.parseInt(today) + 7 - 28);
					month1 = (Integer.parseInt(month) + 1) + "";

				} else {
					today1 = (Integer.parseInt(today) + 7) + "";
				}
			}

			// getYunNian为false时
		} else {
			// 1,3,5,7,8,10,12都有31天
			if (Integer.parseInt(month) == 1 || Integer.parseInt(month) == 3 || Integer.parseInt(month) == 5
					|| Integer.parseInt(month) == 7 || Integer.parseInt(month) == 8 || Integer.parseInt(month) == 10
					|| Integer.parseInt(month) == 12) {
				if (Integer.parseInt(today) + 7 > 31) {
					today1 = "" + (Integer.parseInt(today) + 7 - 31);
					if (Integer.parseInt(month) + 1 > 12) {// 如果是12月份，就跳到下一年的1月
						month1 = "1";
						year1 = (Integer.parseInt(year) + 1) + "";
					} else {
						month1 = (Integer.parseInt(month) + 1) + "";
					}
				} else {
					today1 = (Integer.parseInt(today) + 7) + "";
				}
				// 4,6,9,11都有30天
			} else if (Integer.parseInt(month) == 4 || Integer.parseInt(month) == 6 || Integer.parseInt(month) == 9
					|| Integer.parseInt(month) == 11) {
				if (Integer.parseInt(today) + 7 > 30) {

					today1 = "" + (Integer.parseInt(today) + 7 - 30);
					// Logs the input day, not the computed today1.
					MyLog.i("===today", today);
					if (Integer.parseInt(month) + 1 > 12) {// 如果是12月份，就跳到下一年的1月
						month1 = "1";
						year1 = (Integer.parseInt(year) + 1) + "";
					} else {
						month1 = (Integer.parseInt(month) + 1) + "";
					}
				} else {
					today1 = (Integer.parseInt(today) + 7) + "";
				}
				// 2月按29天计
			} else {
				// Here February wraps after 29 days: today "25" gives 32 - 29 = 3 and month1 "3".
				if (Integer.parseInt(today) + 7 > 29) {
					today1 = "" + (Integer.parseInt(today) + 7 - 29);
					month1 = (Integer.parseInt(month) + 1) + "";

				} else {
					today1 = (Integer.parseInt(today) + 7) + "";
				}
				// Logs the input day whether or not a wrap happened.
				MyLog.i("===7777", today);
			}

		}

	}

	// ////////////////////////////////得到上周周3的日子 +++++++++++++++++start
	public static String pan_dun_next_week_tian3(String year_b, String month_b, String today_b) {
		// Returns the day three days before today_b; only the day is computed, so a wrapped result
		// leaves the caller to move month and year back.
		String result = "";
		// The year only matters in the February-length arm: true gives the previous month 28 days,
		// false gives it 29.
		boolean panduan_runnian = TimeUtils.getYunNian(Integer.parseInt(year_b));
		if (panduan_runnian) {
			if (Integer.parseInt(month_b) - 1 == 1 || Integer.parseInt(month_b) - 1 == 3
					|| Integer.parseInt(month_b) - 1 == 5 || Integer.parseInt(month_b) - 1 == 7
					|| Integer.parseInt(month_b) - 1 == 8 || Integer.parseInt(month_b) - 1 == 10
					|| Integer.parseInt(month_b) - 1 == 0) {
				// Differences of 0, -1 and -2 (today_b 3, 2 and 1) map to the previous month's
				// last, second-last and third-last day: today_b "2" with month_b "8" gives 2 - 3 =
				// -1, so "30".
				if (Integer.parseInt(today_b) - 3 == -1) {
					result = "30";
				} else if (Integer.parseInt(today_b) - 3 == -2) {
					result = "29";
				} else if (Integer.parseInt(today_b) - 3 == 0) {
					result = "31";
				} else {
					// Any other difference is returned as it stands, so a today_b of 0 or less
					// comes back as a negative string such as "-3".
					result = "" + (Integer.parseInt(today_b) - 3);
				}
			} else if (Integer.parseInt(month_b) - 1 == 4 || Integer.parseInt(month_b) - 1 == 6
					|| Integer.parseInt(month_b) - 1 == 9 || Integer.parseInt(month_b) - 1 == 11) {
				// A 30-day previous month applies for month_b 5, 7, 10 and 12: today_b "1" gives 1
				// - 3 = -2, so "28".
				if (Integer.parseInt(today_b) - 3 == -1) {
					result = "29";
				} else if (Integer.parseInt(today_b) - 3 == -2) {
					result = "28";
				} else if (Integer.parseInt(today_b) - 3 == 0) {
					result = "30";
				} else {
					result = "" + (Integer.parseInt(today_b) - 3);
				}
			} else {
				// The previous month counts 28 days here, mainly for month_b "3": differences 0,
				// -1 and -2 give "28", "27" and "26".
				if (Integer.parseInt(today_b) - 3 == -1) {
					result = "27";
				} else if (Integer.parseInt(today_b) - 3 == -2) {
					result = "26";
				} else if (Integer.parseInt(today_b) - 3 == 0) {
					result = "28";
				} else {
					result = "" + (Integer.parseInt(today_b) - 3);
				}
			}
		} else {
			if (Integer.parseInt(month_b) - 1 == 1 || Integer.parseInt(month_b) - 1 == 3
					|| Integer.parseInt(month_b) - 1 == 5 || Integer.parseInt(month_b) - 1 == 7
					|| Integer.parseInt(month_b) - 1 == 8 || Integer.parseInt(month_b) - 1 == 10
					|| Integer.parseInt(month_b) - 1 == 0) {
				if (Integer.parseInt(today_b) - 3 == -1) {
					result = "30";
				} else if (Integer.parseInt(today_b) - 3 == -2) {
					result = "29";
				} else if (Integer.parseInt(today_b) - 3 == 0) {
					result = "31";
				} else {
					result = "" + (Integer.parseInt(today_b) - 3);
				}
			} else if (Integer.parseInt(month_b) - 1 == 4 || Integer.parseInt(month_b) - 1 == 6
					|| Integer.parseInt(month_b) - 1 == 9 || Integer.parseInt(month_b) - 1 == 11) {
				if (Integer.parseInt(today_b) - 3 == -1) {
					result = "29";
				} else if (Integer.parseInt(today_b) - 3 == -2) {
					result = "28";
				} else if (Integer.parseInt(today_b) - 3 == 0) {
					result = "30";
				} else {
					result = "" + (Integer.parseInt(today_b) - 3);
				}
			} else {
				// Here the previous month counts 29 days: today_b "1" gives -2, so "27".
				if (Integer.parseInt(today_b) - 3 == -1) {
					result = "28";
				} else if (Integer.parseInt(today_b) - 3 == -2) {
					result = "27";
				} else if (Integer.parseInt(today_b) - 3 == 0) {
					result = "29";
				} else {
					result = "" + (Integer.parseInt(today_b) - 3);
				}
			}
		}
		return result;

	}
	// /////////////////////////////--------------------------得到上周周4的日子--------------------------start
	public static String pan_dun_next_week_tian4(String year_b, String month_b, String today_b) {
		// The same scheme as the three-day method but four days back, so there are four wrap
		// cases: differences 0, -1, -2 and -3 map to the previous month's length down to length
		// minus three.
		String result = "";
		boolean panduan_runnian = TimeUtils.getYunNian(Integer.parseInt(year_b));
		if (panduan_runnian) {
			if (Integer.parseInt(month_b) - 1 == 1 || Integer.parseInt(month_b) - 1 == 3
					|| Integer.parseInt(month_b) - 1 == 5 || Integer.parseInt(month_b) - 1 == 7
					|| Integer.parseInt(month_b) - 1 == 8 || Integer.parseInt(month_b) - 1 == 10
					|| Integer.parseInt(month_b) - 1 == 0) {
				// Example: today_b "3" with month_b "8" has a 31-day previous month, and 3 - 4 =
				// -1 gives "30".
				if (Integer.parseInt(today_b) - 4 == 0) {
					result = "31";
				} else if (Integer.parseInt(today_b) - 4 == -1) {
					result = "30";
				} else if (Integer.parseInt(today_b) - 4 == -2) {
					result = "29";
				} else if (Integer.parseInt(today_b) - 4 == -3) {
					result = "28";
				} else {
					result = "" + (Integer.parseInt(today_b) - 4);
				}
			} else if (Integer.parseInt(month_b) - 1 == 4 || Integer.parseInt(month_b) - 1 == 6
					|| Integer.parseInt(month_b) - 1 == 9 || Integer.parseInt(month_b) - 1 == 11) {
				if (Integer.parseInt(today_b) - 4 == 0) {
					result = "30";
				} else if (Integer.parseInt(today_b) - 4 == -1) {
					result = "29";
				} else if (Integer.parseInt(today_b) - 4 == -2) {
					result = "28";
				} else if (Integer.parseInt(today_b) - 4 == -3) {
					result = "27";
				} else {
					result = "" + (Integer.parseInt(today_b) - 4);
				}
			} else {
				// The 28-day previous month: today_b "1" with month_b "3" gives 1 - 4 = -3, so
				// "25".
				if (Integer.parseInt(today_b) - 4 == 0) {
					result = "28";
				} else if (Integer.parseInt(today_b) - 4 == -1) {
					result = "27";
				} else if (Integer.parseInt(today_b) - 4 == -2) {
					result = "26";
				} else if (Integer.parseInt(today_b) - 4 == -3) {
					result = "25";
				} else {
					result = "" + (Integer.parseInt(today_b) - 4);
				}
			}
		} else {
			if (Integer.parseInt(month_b) - 1 == 1 || Integer.parseInt(month_b) - 1 == 3
					|| Integer.parseInt(month_b) - 1 == 5 || Integer.parseInt(month_b) - 1 == 7
					|| Integer.parseInt(month_b) - 1 == 8 || Integer.parseInt(month_b) - 1 == 10
					|| Integer.parseInt(month_b) - 1 == 0) {
				if (Integer.parseInt(today_b) - 4 == 0) {
					result = "31";
				} else if (Integer.parseInt(today_b) - 4 == -1) {
					result = "30";
				} else if (Integer.parseInt(today_b) - 4 == -2) {
					result = "29";
				} else if (Integer.parseInt(today_b) - 4 == -3) {
					result = "28";
				} else {
					result = "" + (Integer.parseInt(today_b) - 4);
				}
			} else if (Integer.parseInt(month_b) - 1 == 4 || Integer.parseInt(month_b) - 1 == 6
					|| Integer.parseInt(month_b) - 1 == 9 || Integer.parseInt(month_b) - 1 == 11) {
				if (Integer.parseInt(today_b) - 4 == 0) {
					result = "30";
				} else if (Integer.parseInt(today_b) - 4 == -1) {
					result = "29";
				} else if (Integer.parseInt(today_b) - 4 == -2) {
					result = "28";
				} else if (Integer.parseInt(today_b) - 4 == -3) {
					result = "27";
				} else {
					result = "" + (Integer.parseInt(today_b) - 4);
				}
				// Logs the result only in this arm, the 30-day previous month when getYunNian is
				// false.
				MyLog.i("运年11", result);
			} else {
				// The 29-day previous month: difference 0 gives "29" and -3 gives "26".
				if (Integer.parseInt(today_b) - 4 == 0) {
					result = "29";
				} else if (Integer.parseInt(today_b) - 4 == -1) {
					result = "28";
				} else if (Integer.parseInt(today_b) - 4 == -2) {
					result = "27";
				} else if (Integer.parseInt(today_b) - 4 == -3) {
					result = "26";
				} else {
					result = "" + (Integer.parseInt(today_b) - 4);
				}
			}
		}
		return result;

	}
	// 得到上周周2的日子
	public static String pan_dun_next_week_tian2(String year_b, String month_b, String today_b) {
		// Returns the day two days before today_b; only differences -1 and 0 wrap: today_b "1"
		// with month_b "1" has month_b - 1 = 0, so the 31-day arm gives "30".
		String result = "";
		boolean panduan_runnian = TimeUtils.getYunNian(Integer.parseInt(year_b));
		if (panduan_runnian) {
			if (Integer.parseInt(month_b) - 1 == 1 || Integer.parseInt(month_b) - 1 == 3
					|| Integer.parseInt(month_b) - 1 == 5 || Integer.parseInt(month_b) - 1 == 7
					|| Integer.parseInt(month_b) - 1 == 8 || Integer.parseInt(month_b) - 1 == 10
					|| Integer.parseInt(month_b) - 1 == 0) {
				if (Integer.parseInt(today_b) - 2 == -1) {
					result = "30";
				} else if (Integer.parseInt(today_b) - 2 == 0) {
					result = "31";
				} else {
					result = "" + (Integer.parseInt(today_b) - 2);
				}
			} else if (Integer.parseInt(month_b) - 1 == 4 || Integer.parseInt(month_b) - 1 == 6
					|| Integer.parseInt(month_b) - 1 == 9 || Integer.parseInt(month_b) - 1 == 11) {
				if (Integer.parseInt(today_b) - 2 == -1) {
					result = "29";
				} else if (Integer.parseInt(today_b) - 2 == 0) {
					result = "30";
				} else {
					result = "" + (Integer.parseInt(today_b) - 2);
				}
			} else {
				// The 28-day previous month: -1 gives "27" and 0 gives "28".
				if (Integer.parseInt(today_b) - 2 == -1) {
					result = "27";
				} else if (Integer.parseInt(today_b) - 2 == 0) {
					result = "28";
				} else {
					result = "" + (Integer.parseInt(today_b) - 2);
				}
			}
		} else {
			if (Integer.parseInt(month_b) - 1 == 1 || Integer.parseInt(month_b) - 1 == 3
					|| Integer.parseInt(month_b) - 1 == 5 || Integer.parseInt(month_b) - 1 == 7
					|| Integer.parseInt(month_b) - 1 == 8 || Integer.parseInt(month_b) - 1 == 10
					|| Integer.parseInt(month_b) - 1 == 0) {
				if (Integer.parseInt(today_b) - 2 == -1) {
					result = "30";
				} else if (Integer.parseInt(today_b) - 2 == 0) {
					result = "31";
				} else {
					result = "" + (Integer.parseInt(today_b) - 2);
				}
			} else if (Integer.parseInt(month_b) - 1 == 4 || Integer.parseInt(month_b) - 1 == 6
					|| Integer.parseInt(month_b) - 1 == 9 || Integer.parseInt(month_b) - 1 == 11) {
				if (Integer.parseInt(today_b) - 2 == -1) {
					result = "29";
				} else if (Integer.parseInt(today_b) - 2 == 0) {
					result = "30";
				} else {
					result = "" + (Integer.parseInt(today_b) - 2);
				}
			} else {
				// The 29-day previous month: -1 gives "28" and 0 gives "29".
				if (Integer.parseInt(today_b) - 2 == -1) {
					result = "28";
				} else if (Integer.parseInt(today_b) - 2 == 0) {
					result = "29";
				} else {
					result = "" + (Integer.parseInt(today_b) - 2);
				}
			}
		}
		return result;

	}

	// 得到上周周1的日子
	public static String pan_dun_next_week_tian1(String year_b, String month_b, String today_b) {
		// Returns the day before today_b; only day 1 wraps, and it becomes the previous month's
		// last day.
		String result = "";
		boolean panduan_runnian = TimeUtils.getYunNian(Integer.parseInt(year_b));
		if (panduan_runnian) {
			if (Integer.parseInt(month_b) - 1 == 1 || Integer.parseInt(month_b) - 1 == 3
					|| Integer.parseInt(month_b) - 1 == 5 || Integer.parseInt(month_b) - 1 == 7
					|| Integer.parseInt(month_b) - 1 == 8 || Integer.parseInt(month_b) - 1 == 10
					|| Integer.parseInt(month_b) - 1 == 0) {
				// today_b "1" with month_b "1" has month_b - 1 = 0, which falls in this 31-day arm
				// and gives "31".
				if (Integer.parseInt(today_b) - 1 == 0) {
					result = "31";
				} else {
					result = "" + (Integer.parseInt(today_b) - 1);
				}
			} else if (Integer.parseInt(month_b) - 1 == 4 || Integer.parseInt(month_b) - 1 == 6
					|| Integer.parseInt(month_b) - 1 == 9 || Integer.parseInt(month_b) - 1 == 11) {
				if (Integer.parseInt(today_b) - 1 == 0) {
					result = "30";
				} else {
					result = "" + (Integer.parseInt(today_b) - 1);
				}
			} else {
				// The 28-day previous month gives "28" for today_b "1".
				if (Integer.parseInt(today_b) - 1 == 0) {
					result = "28";
				} else {
					result = "" + (Integer.parseInt(today_b) - 1);
				}
			}
		} else {
			if (Integer.parseInt(month_b) - 1 == 1 || Integer.parseInt(month_b) - 1 == 3
					|| Integer.parseInt(month_b) - 1 == 5 || Integer.parseInt(month_b) - 1 == 7
					|| Integer.parseInt(month_b) - 1 == 8 || Integer.parseInt(month_b) - 1 == 10
					|| Integer.parseInt(month_b) - 1 == 0) {
				if (Integer.parseInt(today_b) - 1 == 0) {
					result = "31";
				} else {
					result = "" + (Integer.parseInt(today_b) - 1);
				}
			} else if (Integer.parseInt(month_b) - 1 == 4 || Integer.parseInt(month_b) - 1 == 6
					|| Integer.parseInt(month_b) - 1 == 9 || Integer.parseInt(month_b) - 1 == 11) {
				if (Integer.parseInt(today_b) - 1 == 0) {
					result = "30";
				} else {
					result = "" + (Integer.parseInt(today_b) - 1);
				}
			} else {
				// The 29-day previous month gives "29" for today_b "1".
				if (Integer.parseInt(today_b) - 1 == 0) {
					result = "29";
				} else {
					result = "" + (Integer.parseInt(today_b) - 1);
				}
			}
		}
		return result;

	}
	// ////////////////////////////////得到本周周1的日子的后一天
	public static String pan_dun_next_week_tian1_add1(String year_b, String month_b, String today_b) {
		// Returns the day number one day after today_b, wrapping to "1" past the end of a month.
		// The length tested is that of month month_b itself. Only the day is returned, so the
		// caller moves the month forward.
		String result = "";
		boolean panduan_runnian = TimeUtils.getYunNian(Integer.parseInt(year_b));
		if (panduan_runnian) {
			if (Integer.parseInt(month_b) == 1 || Integer.parseInt(month_b) == 3
					|| Integer.parseInt(month_b) == 5 || Integer.parseInt(month_b) == 7
					|| Integer.parseInt(month_b) == 8 || Integer.parseInt(month_b) == 10
					|| Integer.parseInt(month_b) == 12) {
				// Only an exact match with length + 1 wraps, so a today_b already past the month's
				// last day is just incremented.
				if (Integer.parseInt(today_b) + 1 == 32) {
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 1);
				}

			} else if (Integer.parseInt(month_b) == 4 || Integer.parseInt(month_b) == 6
					|| Integer.parseInt(month_b) == 9 || Integer.parseInt(month_b) == 11) {
				if (Integer.parseInt(today_b) + 1 == 31) {
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 1);
				}

			} else {
				// The 28-day February arm: today_b "28" gives 29, so "1".
				if (Integer.parseInt(today_b) + 1 == 29) {
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 1);
				}

			}
		} else {
			if (Integer.parseInt(month_b) == 1 || Integer.parseInt(month_b) == 3
					|| Integer.parseInt(month_b) == 5 || Integer.parseInt(month_b) == 7
					|| Integer.parseInt(month_b) == 8 || Integer.parseInt(month_b) == 10
					|| Integer.parseInt(month_b) == 12) {
				if (Integer.parseInt(today_b) + 1 == 32) {
					result = "1";
				} else if (Integer.parseInt(today_b) + 1 == 30) {
					result = "30";
				} else {
					result = "" + (Integer.parseInt(today_b) + 1);
				}

			} else if (Integer.parseInt(month_b) == 4 || Integer.parseInt(month_b) == 6
					|| Integer.parseInt(month_b) == 9 || Integer.parseInt(month_b) == 11) {
				if (Integer.parseInt(today_b) + 1 == 31) {
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 1);
				}
				// Logs the result only for 30-day months when getYunNian is false.
				MyLog.i("===1111", result);

			} else {
				// The 29-day February arm: today_b "29" gives 30, so "1", while "28" gives "29".
				if (Integer.parseInt(today_b) + 1 == 30) {
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 1);
				}

			}
		}
		return result;

	}
	// ////////////////////////////////得到本周周1的日子的后2天
	public static String pan_dun_next_week_tian1_add2(String year_b, String month_b, String today_b) {
		// Returns the day two days after today_b in month month_b; sums of length + 1 and length +
		// 2 map to "1" and "2": month_b "4" with today_b "30" gives 32, so "2".
		String result = "";
		boolean panduan_runnian = TimeUtils.getYunNian(Integer.parseInt(year_b));
		if (panduan_runnian) {
			if (Integer.parseInt(month_b) == 1 || Integer.parseInt(month_b) == 3
					|| Integer.parseInt(month_b) == 5 || Integer.parseInt(month_b) == 7
					|| Integer.parseInt(month_b) == 8 || Integer.parseInt(month_b) == 10
					|| Integer.parseInt(month_b) == 12) {
				if (Integer.parseInt(today_b) + 2 == 33) {// 表示即将进入下个月的2号
					result = "2";
				} else if (Integer.parseInt(today_b) + 2 == 32) {// 表示即将进入下个月的1号
					result = "1";
				} else if (Integer.parseInt(today_b) + 2 == 30) {// 按31天计，即将是本月30号
					result = "30";
				} else if (Integer.parseInt(today_b) + 2 == 29) {// 按31天计，即将是本月29号
					result = "29";
				} else {
					result = "" + (Integer.parseInt(today_b) + 2);
				}
			} else if (Integer.parseInt(month_b) == 4 || Integer.parseInt(month_b) == 6
					|| Integer.parseInt(month_b) == 9 || Integer.parseInt(month_b) == 11) {
				// For a 30-day month, today_b "29" gives 31 and so "1".
				if (Integer.parseInt(today_b) + 2 == 32) {// 表示即将进入下个月的2号
					result = "2";
				} else if (Integer.parseInt(today_b) + 2 == 31) {
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 2);
				}
			} else {
				// The 28-day February arm: today_b "27" gives 29, so "1", and "28" gives 30, so
				// "2".
				if (Integer.parseInt(today_b) + 2 == 29) {
					result = "1";
				} else if (Integer.parseInt(today_b) + 2 == 30) {
					result = "2";
				} else {
					result = "" + (Integer.parseInt(today_b) + 2);
				}
			}
		} else {
			if (Integer.parseInt(month_b) == 1 || Integer.parseInt(month_b) == 3
					|| Integer.parseInt(month_b) == 5 || Integer.parseInt(month_b) == 7
					|| Integer.parseInt(month_b) == 8 || Integer.parseInt(month_b) == 10
					|| Integer.parseInt(month_b) == 12) {
				if (Integer.parseInt(today_b) + 2 == 33) {// 表示即将进入下个月的2号
					result = "2";
				} else if (Integer.parseInt(today_b) + 2 == 32) {// 表示即将进入下个月的1号
					result = "1";
				} else if (Integer.parseInt(today_b) + 2 == 30) {// 表示已经是本月的28号了，即将是本月30号
					result = "30";
				} else {
					result = "" + (Integer.parseInt(today_b) + 2);
				}
			} else if (Integer.parseInt(month_b) == 4 || Integer.parseInt(month_b) == 6
					|| Integer.parseInt(month_b) == 9 || Integer.parseInt(month_b) == 11) {
				if (Integer.parseInt(today_b) + 2 == 32) {// 表示即将进入下个月的2号
					result = "2";
				} else if (Integer.parseInt(today_b) + 2 == 31) {
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 2);
				}
			} else {
				// The 29-day February arm: today_b "28" gives 30, so "1", and "29" gives 31, so
				// "2".
				if (Integer.parseInt(today_b) + 2 == 30) {
					result = "1";
				} else if (Integer.parseInt(today_b) + 2 == 31) {
					result = "2";
				} else {
					result = "" + (Integer.parseInt(today_b) + 2);
				}
				// Logs the result only in the February arm when getYunNian is false.
				MyLog.i("66666===", result);
			}

		}
		return result;

	}
	// ////////////////////////////////得到本周周1的日子的后3天
	public static String pan_dun_next_week_tian1_add3(String year_b, String month_b, String today_b) {
		// Returns the day three days after today_b in month month_b; sums from length + 1 to
		// length + 3 map to "1", "2" and "3": month_b "12" with today_b "30" gives 33, so "2", and
		// the caller must advance month and year.
		String result = "";
		boolean panduan_runnian = TimeUtils.getYunNian(Integer.parseInt(year_b));
		if (panduan_runnian) {
			if (Integer.parseInt(month_b) == 1 || Integer.parseInt(month_b) == 3
					|| Integer.parseInt(month_b) == 5 || Integer.parseInt(month_b) == 7
					|| Integer.parseInt(month_b) == 8 || Integer.parseInt(month_b) == 10
					|| Integer.parseInt(month_b) == 12) {
				if (Integer.parseInt(today_b) + 3 == 34) {// 表示即将进入下个月的3号
					result = "3";
				} else if (Integer.parseInt(today_b) + 3 == 33) {// 表示即将进入下个月的2号
					result = "2";
				} else if (Integer.parseInt(today_b) + 3 == 32) {// 表示即将进入下个月的1号
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 3);
				}
			} else if (Integer.parseInt(month_b) == 4 || Integer.parseInt(month_b) == 6
					|| Integer.parseInt(month_b) == 9 || Integer.parseInt(month_b) == 11) {
				// For a 30-day month, today_b "29" gives 32, so "2", and "30" gives 33, so "3".
				if (Integer.parseInt(today_b) + 3 == 33) {// 表示即将进入下个月的3号
					result = "3";
				} else if (Integer.parseInt(today_b) + 3 == 32) {
					result = "2";
				} else if (Integer.parseInt(today_b) + 3 == 31) {
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 3);
				}
			} else {
				// The tests are out of order but cover 29, 30 and 31 for a 28-day February:
				// today_b "28" gives 31, so "3".
				if (Integer.parseInt(today_b) + 3 == 30) {
					result = "2";
				} else if (Integer.parseInt(today_b) + 3 == 31) {
					result = "3";
				} else if (Integer.parseInt(today_b) + 3 == 29) {
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 3);
				}
			}
		} else {
			if (Integer.parseInt(month_b) == 1 || Integer.parseInt(month_b) == 3
					|| Integer.parseInt(month_b) == 5 || Integer.parseInt(month_b) == 7
					|| Integer.parseInt(month_b) == 8 || Integer.parseInt(month_b) == 10
					|| Integer.parseInt(month_b) == 12) {
				if (Integer.parseInt(today_b) + 3 == 34) {// 表示即将进入下个月的3号
					result = "3";
				} else if (Integer.parseInt(today_b) + 3 == 33) {// 表示即将进入下个月的2号
					result = "2";
				} else if (Integer.parseInt(today_b) + 3 == 32) {// 表示即将进入下个月的1号
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 3);
				}
			} else if (Integer.parseInt(month_b) == 4 || Integer.parseInt(month_b) == 6
					|| Integer.parseInt(month_b) == 9 || Integer.parseInt(month_b) == 11) {
				if (Integer.parseInt(today_b) + 3 == 33) {// 表示即将进入下个月的3号
					result = "3";
				} else if (Integer.parseInt(today_b) + 3 == 32) {
					result = "2";
				} else if (Integer.parseInt(today_b) + 3 == 31) {
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 3);
				}
				// Logs the result only for 30-day months when getYunNian is false.
				MyLog.i("===3333", result);
			} else {
				// A 29-day February maps 30, 31 and 32 to "1", "2" and "3": today_b "27" gives 30,
				// so "1".
				if (Integer.parseInt(today_b) + 3 == 31) {
					result = "2";
				} else if (Integer.parseInt(today_b) + 3 == 32) {
					result = "3";
				} else if (Integer.parseInt(today_b) + 3 == 30) {
					result = "1";
				} else {
					result = "" + (Integer.parseInt(today_b) + 3);
				}
			}
		}
		return result;
	}
}
