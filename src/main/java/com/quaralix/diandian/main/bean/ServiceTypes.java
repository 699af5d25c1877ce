/*
 * Holds the integer codes and Chinese display labels for ride business types as shared constants.
 * There are eight top-level category codes numbered 1 to 8, specific service codes in the 37 to 80
 * range, and a nested holder for carpool/charter flags and add-car-type codes. Each code usually
 * sits beside a TEXT_ label. No method maps one to the other, so callers pair them by name.
 */
package com.quaralix.diandian.main.bean;

/**
 * 业务类型
 * 
 */
public class ServiceTypes {
	/**
	 * Generic label with no matching type code in this class.
	 */
	public static final String STR_OTHER = "其它";
	/**
	 * 大类服务类型共8种
	 *
	 */
	public static final int BIG_ZHUANCHE = 1; // 专车
	public static final int BIG_DAIJIA = 2; // 代驾
	public static final int BIG_CHUZUCHE = 3; // 出租车
	public static final int BIG_KUAICHE = 4; // 快车
	public static final int BIG_SHUNFENGCHE = 5; // 顺风车
	public static final int BIG_ZHUANXIAN = 6; //  （城际）专线
	public static final int BIG_HANGKONGZHUANXIAN = 7; // 航空专线
	public static final int BIG_UCAR = 8; // 无人车

	/**
	 * Labels exist for the first seven category codes only. BIG_UCAR (8) has none, so a label
	 * lookup for it needs its own fallback.
	 */
	public static final String TEXT_BIG_ZHUANCHE = "专车"; // 专车
	public static final String TEXT_BIG_DAIJIA = "代驾"; // 代驾
	public static final String TEXT_BIG_CHUZUCHE = "出租车"; // 出租车
	public static final String TEXT_BIG_KUAICHE = "快车"; // 快车
	public static final String TEXT_BIG_SHUNFENGCHE = "顺风车"; // 顺风车
	public static final String TEXT_BIG_ZHUANXIAN = "城际专线"; //  （城际）专线
	public static final String TEXT_BIG_HANGKONGZHUANXIAN = "航空专线"; // 航空专线
	/**
	 * 具体业务类型
	 *
	 */
	public static final int SMALL_ZHUANCHE_SHUSHI = 43; // 专车舒适型
	/**
	 * Specific codes are not numbered in order within a category: the three 专车 tiers are 43, 45
	 * and 37. Membership cannot be tested by range, so compare against each constant.
	 */
	public static final int SMALL_ZHUANCHE_SHANGWU = 45; // 专车商务型
	public static final int SMALL_ZHUANCHE_HAOHUA = 37; // 专车豪华型
	public static final String TEXT_SMALL_ZHUANCHE_SHUSHI = "舒适型"; // 专车舒适型
	public static final String TEXT_SMALL_ZHUANCHE_SHANGWU = "商务型"; // 专车商务型
	public static final String TEXT_SMALL_ZHUANCHE_HAOHUA = "豪华型"; // 专车豪华型

	/**
	 * Specific codes use their own number space. For example, 代驾 is 2 as a category but 40 as a
	 * specific type, so the two must not be mixed up when sent or compared.
	 */
	public static final int SMALL_DAIJIA = 40; // 代驾
	public static final String TEXT_SMALL_DAIJIA = "代驾"; // 代驾

	public static final int SMALL_CHUZUCHE = 42; // 出租车
	public static final String TEXT_SMALL_CHUZUCHE = "出租车"; // 出租车

	public static final int SMALL_KUAICHE = 44; // 快车
	public static final String TEXT_SMALL_KUAICHE = "快车"; // 快车

	public static final int SMALL_SHUNFENGCHE_SHINEI = 49; // 市内顺风车
	public static final String TEXT_SMALL_SHUNFENGCHE_SHINEI = "市内顺风车"; // 市内顺风车
	public static final int SMALL_SHUNFENGCHE_KUACHENG = 50; // 跨城顺风车
	public static final String TEXT_SMALL_SHUNFENGCHE_KUACHENG = "跨城顺风车"; // 跨城顺风车
	public static final int SMALL_SHUNFENGCHE_DAIHUO = 51; // 顺风车带货
	public static final String TEXT_SMALL_SHUNFENGCHE_DAIHUO = "顺风车带货"; // 顺风车带货

	public static final int SMALL_ZHUANXIAN_CHENGJI = 47; //  （城际）专线
	public static final String TEXT_SMALL_ZHUANXIAN_CHENGJI = "城际"; //  （城际）专线
	
	public static final int SMALL_HANGKONGZHUANXIAN_SONGJI = 57; // 航空专线(送机)
	public static final String TEXT_SMALL_HANGKONGZHUANXIAN_SONGJI = "送机"; // 航空专线(送机)

	public static final int SMALL_HANGKONGZHUANXIAN_JIEJI = 56; // 航空专线(接机)
	public static final String TEXT_SMALL_HANGKONGZHUANXIAN_JIEJI = "接机"; // 航空专线(接机)

	/**
	 * In the pdFlag values, 城际专线 and 快车 both use 0 for 包车 and 1 for 拼车, so a flag value means the
	 * same in either service.
	 */
	public static class Constants {
		public static final int PD_ZHUANXIAN_BAOCHE = 0; // 包车
		public static final int PD_ZHUANXIAN_PINCHE = 1; // 拼车
		public static final String TEXT_ZHUANXIAN_BAOCHE = "包车"; // 包车
		public static final String TEXT_ZHUANXIAN_PINCHE = "拼车"; // 拼车

		public static final int PD_KUAICHE_BAOCHE = 0; // 包车
		public static final int PD_KUAICHE_PINCHE = 1; // 拼车
		public static final String TEXT_KUAICHE_BAOCHE = "包车"; // 包车
		public static final String TEXT_KUAICHE_PINCHE = "拼车"; // 拼车

		/**
		 * Add-car-type codes 59, 58 and 55 are separate from both the category and specific codes
		 * of the same services. For example, 顺风车 is category 5, specific 49–51 and add-car type
		 * 55.
		 */
		public static final int ADD_CAR_TYPE_ZHUANXIAN = 59; // 专线(大类)
		public static final String TEXT_ADD_CAR_TYPE_ZHUANXIAN = "城际专线"; // 专线(大类)

		public static final int ADD_CAR_TYPE_HANGKONGZHUANXIAN = 58;
		public static final String TEXT_ADD_CAR_TYPE_HANGKONGZHUANXIAN = "航空专线";

		public static final int ADD_CAR_TYPE_SHUNFENGCHE = 55; // 顺风车(大类)
		public static final String TEXT_ADD_CAR_TYPE_SHUNFENGCHE = "顺风车"; // 顺风车(大类)
	}

	/**
	 * Specific code for 无人车. Unlike the other specific codes, it has no TEXT_ label.
	 */
	public static final int SMALL_UCAR = 80; // 无人车
}
