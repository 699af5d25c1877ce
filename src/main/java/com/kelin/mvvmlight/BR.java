/*
 * Assigns each named property a fixed int identifier, from 0 to 69 with no gaps or repeats, so
 * code can refer to a property by number instead of by string. The class holds only public static
 * final int fields and no methods or state, so callers just read the constants.
 */
package com.kelin.mvvmlight;

public class BR {
  /**
   * The value 0 under the name _all sits apart from every named property, which all start at 1, so
   * it can stand for "every property" rather than any single one.
   */
  public static final int _all = 0;

  /**
   * The numbers rise by one through the names in alphabetical order, so inserting a name mid-list
   * shifts every later value. Since these are compile-time constants, Java copies them into
   * calling classes, and those callers must be recompiled after any change.
   */
  public static final int actionbarBean = 1;

  public static final int addAmount = 2;

  public static final int amount = 3;

  public static final int bean = 4;

  public static final int byMeter = 5;

  public static final int canbuyucar = 6;

  public static final int checked = 7;

  public static final int city = 8;

  public static final int cityCode = 9;

  public static final int company_id = 10;

  public static final int create_time = 11;

  public static final int daily_times = 12;

  public static final int dayNum = 13;

  public static final int destination = 14;

  public static final int distance = 15;

  public static final int endLatitude = 16;

  public static final int endLongitude = 17;

  public static final int error = 18;

  public static final int id = 19;

  public static final int img = 20;

  public static final int isucarmember = 21;

  public static final int left = 22;

  public static final int level = 23;

  public static final int load = 24;

  public static final int macAddress = 25;

  public static final int mandatoryPhone = 26;

  public static final int member_id = 27;

  public static final int memberbean = 28;

  public static final int memberviewmode = 29;

  public static final int monthNum = 30;

  public static final int monthcard = 31;

  public static final int monthcardinfobean = 32;

  public static final int monthly_times = 33;

  public static final int msg = 34;

  public static final int myucarviewmode = 35;

  public static final int next_month_amount = 36;

  public static final int next_month_daily_times = 37;

  public static final int next_month_level = 38;

  public static final int next_month_monthly_times = 39;

  public static final int next_month_price = 40;

  public static final int orderIMEI = 41;

  public static final int orderIMSI = 42;

  public static final int orderIp = 43;

  public static final int params = 44;

  public static final int pdFlag = 45;

  public static final int people = 46;

  public static final int poi = 47;

  public static final int port = 48;

  public static final int price = 49;

  public static final int queryWord = 50;

  public static final int remainNum = 51;

  public static final int remain_times = 52;

  public static final int reservationAddress = 53;

  public static final int right = 54;

  public static final int rightTv = 55;

  public static final int setOutTime = 56;

  public static final int smallType = 57;

  public static final int startLatitude = 58;

  public static final int startLongitude = 59;

  public static final int thriftAmount = 60;

  public static final int time = 61;

  public static final int title = 62;

  public static final int totalAmount = 63;

  public static final int type = 64;

  public static final int ucarmode = 65;

  public static final int update_time = 66;

  public static final int used_times = 67;

  public static final int viewModel = 68;

  /**
   * Highest value in the table; a new property placed at the end would take 70.
   */
  public static final int zxLineId = 69;
}
