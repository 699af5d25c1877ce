/*
 * Converts client data for display and transport. It forms a "师傅" form of address from a name and
 * passes sensitive ClientBean fields through CipherHelper. Those fields are decrypted in place
 * after loading and encrypted when building UpDateClientParams.
 */
package com.quaralix.diandian.main.utils;

import com.quaralix.diandian.bean.ClientBean;
import com.quaralix.diandian.bean.UpDateClientParams;
import com.quaralix.diandian.utils.cipher.CipherHelper;

public class ConvertUtils {

	/**
	 * 将姓名转换为“X师傅”的称呼
	 * 
	 * @param clientName
	 *            姓名
	 * @return 司机师傅
	 */
	public static String name2DriverName(String clientName) {
		String driverName = null;
		// Null and empty names both fall back to the generic "司机师傅".
		if (clientName == null) {
			driverName = "司机师傅";
			return driverName;
		}
		if (clientName.isEmpty()) {
			driverName = "司机师傅";
			return driverName;
		}
		try {
			// The name's length decides the prefix. One character is kept whole and two or three
			// keep the first ("张三" gives "张师傅"). Four or more keep the first two ("欧阳小明" gives
			// "欧阳师傅").
			if (clientName.length() == 1) {
			} else if (clientName.length() > 1 && clientName.length() < 4) {
				clientName = clientName.substring(0, 1);
			} else if (clientName.length() >= 4) {
				clientName = clientName.substring(0, 2);
			}
			driverName = clientName + "师傅";
		} catch (Exception e) {
			driverName = clientName;
		}
		return driverName;
	}

	// 解密
	public static ClientBean decryptClient(ClientBean bean) {
		// Mutates and returns the same bean, and a null bean comes back as null. Only phone,
		// email, certificate number and real name are decrypted.
		if (bean != null) {
			bean.setPhone(CipherHelper.getInstance().decrypt(bean.getPhone()));
			bean.setEmail(CipherHelper.getInstance().decrypt(bean.getEmail()));
			bean.setCertificate_no(CipherHelper.getInstance().decrypt(bean.getCertificate_no()));
			bean.setReal_name(CipherHelper.getInstance().decrypt(bean.getReal_name()));
		}
		return bean;
	}

	public static UpDateClientParams getUpDateClientParams(ClientBean bean) {
		// Encrypts only address, email, certificate number and real name, copying the other fields
		// as they are. Phone is not passed.
		return bean != null
				? new UpDateClientParams(bean.getPost_code(), bean.getNick_name(), bean.getHead_portrait(),
						bean.getCounty(), bean.getProvince(), bean.getCity(),
						CipherHelper.getInstance().encrypt(bean.getAddress()), bean.getCompany(),
						CipherHelper.getInstance().encrypt(bean.getEmail()), bean.getGender(),
						CipherHelper.getInstance().encrypt(bean.getCertificate_no()),
						CipherHelper.getInstance().encrypt(bean.getReal_name()))
				: null;
	}
}
