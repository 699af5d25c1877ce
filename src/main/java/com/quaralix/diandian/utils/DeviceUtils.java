/*
 * Reads device identifiers and a picked phone contact. The identifier getters never return null: a
 * missing telephony service, a missing permission (SecurityException) and a null value all become
 * "". getContact runs two content queries in order. The first turns the picked Uri into a contact
 * id and a name, and the second fetches the phone rows for that id.
 */
package com.quaralix.diandian.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.quaralix.diandian.bean.SystemContact;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

    /**
     * The device's serial number, sent as the "deviceno" header.
     */
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * The phone's IMEI, or "" without READ_PHONE_STATE or when the device has none.
     */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService may return null, so that case also yields "".
        if (tm == null) {
            return "";
        }
        try {
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The SIM's IMSI, or "" without READ_PHONE_STATE or without a SIM.
     */
    @SuppressWarnings({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        try {
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Reads the contact picked with ACTION_PICK on ContactsContract.Contacts.CONTENT_URI: its
     * display name and its numbers, without spaces or dashes. Returns null when the result has no
     * contact Uri, the contact is gone or READ_CONTACTS is missing.
     */
    public static SystemContact getContact(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String id;
        String name;
        // Only _ID and DISPLAY_NAME are requested, so they are read back by position, 0 and 1. A
        // null cursor is allowed in try-with-resources and is simply not closed.
        try (Cursor cursor = resolver.query(uri, new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            id = cursor.getString(0);
            name = cursor.getString(1);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }

        List<String> phones = new ArrayList<>();
        // Phone rows are matched on CONTACT_ID, with the id from the first query passed as a bound
        // argument.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (number != null) {
                    // Spaces and dashes are stripped before the duplicate check, so "138-0013
                    // 8000" and "13800138000" count as one number.
                    number = number.replaceAll("[\\s-]", "");
                    if (!number.isEmpty() && !phones.contains(number)) {
                        phones.add(number);
                    }
                }
            }
        } catch (SecurityException e) {
            // A permission failure here still returns the contact, with its name and no numbers.
            e.printStackTrace();
        }
        return new SystemContact(name, phones.isEmpty() ? null : phones);
    }
}
