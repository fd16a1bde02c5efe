/*
 * Shows the device's phone contacts as a letter-grouped list, with an SMS invite button on each
 * row. When the view is built, every phone row from the contacts provider is read in sort-key
 * order into a list of ContactInfo that the adapter draws. A parallel list of one-letter keys is
 * filled in the same loop. Touching the side bar scrolls to the first row whose key matches the
 * letter and shows that letter in a centered popup until the finger lifts.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.ContactInfo;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.view.SideBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment {


    private SideBar mSideBar;

    private ListView personList;

    /**
     * Single-letter section keys, "A" to "Z" or "#", in the same order as mAdapterList; getContact
     * fills it.
     */
    private List<String> keyList;

    private ContactAdapter mAdapter;

    /**
     * Non-null only while the side bar is being touched: it is created on the first letter change
     * and cleared on touch up.
     */
    private PopupWindow mPopupWindow;
    private TextView alert;
    private int pager;
    private View layoutView;

    private List<ContactInfo> mAdapterList;

    @Override
    public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
        // 1.加载子类的view对象,布局文件
        View view = inflater.inflate(R.layout.fragment_contacts, null);

        // 2.初始化头布局
        getTitleView().setText("通讯录");
        // 3.头布局的设置
        setViewIsVisibility(true, true, false);
        // 获取联系人列表，
        personList = (ListView) view.findViewById(R.id.contacts_lv);
        initPopupWindow();
        // Must exist before getContact runs, since getContact appends to it; a fresh list here
        // keeps keys from an earlier load from stacking up.
        keyList = new ArrayList<String>();
        mAdapter = new ContactAdapter();
        // The full contact query and every photo decode run here, before the adapter is attached
        // to the list.
        mAdapterList = getContact(getActivity());
        layoutView = View.inflate(getActivity(), R.layout.alert_dialog_menu_layout, null);
        alert = (TextView) layoutView.findViewById(R.id.contacts_alert_tv);
        personList.setAdapter(mAdapter);
        mSideBar = (SideBar) view.findViewById(R.id.contacts_assort);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // indexOf gives the first row with this key, and since rows are sorted by sort
                // key, that is the start of the letter's section. A letter with no contacts gives
                // -1 and leaves the list where it is.
                int index = keyList.indexOf(letter);
                if (index != -1)
                    personList.setSelection(index);
                LogUtils.e(pager + "____________" + index);
                // Only the first letter change of a touch creates and shows the popup; later
                // changes just update its text, which is set again below for both branches.
                if (mPopupWindow != null)
                    alert.setText(letter);
                else {
                    mPopupWindow = new PopupWindow(layoutView, 100, 100);
                    mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                alert.setText(letter);
            }

            @Override
            public void onTouchUp() {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Nulling it makes the next touch build and show a new popup instead of reusing
                // the dismissed one.
                mPopupWindow = null;
            }
        });
        rootBase.addView(view);
    }

    private void initPopupWindow() {
    }



    /**
     * Each result row is one phone number, so a contact with two numbers yields two entries. Any
     * exception stops the loop, and the contacts read so far are returned while keyList holds
     * their matching keys. A null cursor reaches the same catch and gives an empty list.
     */
    public ArrayList<ContactInfo> getContact(Activity context) {
        Cursor cursor = null;
        ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();/* 存联系人用的 */
        try {
            // 获取的联系人信息的Uri
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            // 获取内容解析者对象
            ContentResolver resolver = getActivity().getContentResolver();
            // 解析内容解析者,返回结果的游标
            cursor = resolver.query(uri, new String[]
                            {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    "sort_key",
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.PHOTO_ID
                            }, null, null,
                    "sort_key");
            if (cursor.moveToFirst()) {
                do {
                    ContactInfo contact = new ContactInfo();
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Name and sort key are read by position, relying on the projection order
                    // above (0 is DISPLAY_NAME, 1 is sort_key); the other columns are looked up by
                    // name.
                    String name = cursor.getString(0);
                    String sortKey = getSortKey(cursor.getString(1));
                    int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    Bitmap contactPhoto = null;
                    long photoId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
                    // A photo id above zero marks a contact with a photo. The stream is opened
                    // from the contact's own URI, built from CONTACT_ID rather than the photo id.
                    // When no bitmap results, the adapter shows the default head image.
                    if (photoId > 0) {
                        LogUtils.e(photoId + "----------------------");
                        Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                        InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(resolver, photoUri);
                        contactPhoto = BitmapFactory.decodeStream(photoStream);
                        if (photoStream != null) {
                            photoStream.close();
                        }
                    } else {
                        LogUtils.e(photoId + "----------------------");
                    }

                    contact.setName(name);
                    contact.setNumber(number);
                    contact.setStore_key(sortKey);
                    contact.setPhoto(contactPhoto);
                    // one key a row, so keyList's indexes are the adapter's positions
                    keyList.add(sortKey);
                    contacts.add(contact);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null)
                cursor.close();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return contacts;
    }

    /**
     * Keeps only the first character of the sort key, upper-cased, if it is a letter A to Z;
     * anything else becomes "#". For example, "zhang san" gives "Z" and "123" gives "#". An empty
     * or null input throws, and getContact's catch turns that into an early end of the list.
     */
    private static String getSortKey(String sortKeyString) {
        String key = sortKeyString.substring(0, 1).toUpperCase();
        if (key.matches("[A-Z]")) {
            return key;
        } else {
            return "#";
        }
    }

    /**
     * Reads mAdapterList directly by position and keeps no copy, so that list and keyList must
     * stay aligned.
     */
    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mAdapterList == null ? 0 : mAdapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            Holder holder;
            // A recycled row already carries its Holder in the tag, so child views are looked up
            // only when a row is first inflated.
            if (convertView != null) {
                view = convertView;
                holder = (Holder) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.contacts_list_item, null);
                holder = new Holder();
                holder.photo = (ImageView) view.findViewById(R.id.contact_photo_iv);
                holder.name = (TextView) view.findViewById(R.id.contact_name_tv);
                holder.number = (TextView) view.findViewById(R.id.contact_number_tv);
                holder.title = (TextView) view.findViewById(R.id.contact_title_tv);
                holder.invitation = (Button) view.findViewById(R.id.contact_inviation_bt);
                view.setTag(holder);
            }
            // Both branches set the image because a recycled row would otherwise keep the previous
            // contact's bitmap.
            if (mAdapterList.get(position).getPhoto() != null)
                holder.photo.setImageBitmap(mAdapterList.get(position).getPhoto());
            else
                holder.photo.setImageResource(R.drawable.default_head);

            holder.name.setText(mAdapterList.get(position).getName());
            holder.number.setText(mAdapterList.get(position).getNumber());
            // A section header shows on the first row and on any row whose key differs from the
            // row above. For keys A, A, B, headers appear at positions 0 and 2 only. Visibility is
            // set in every branch because a recycled view may carry the other state.
            if (position != 0) {
                if (mAdapterList.get(position).getStore_key().equals(mAdapterList.get(position - 1).getStore_key())) {
                    holder.title.setVisibility(View.GONE);
                } else {
                    holder.title.setText(mAdapterList.get(position).getStore_key());
                    holder.title.setVisibility(View.VISIBLE);
                }
            } else {
                holder.title.setText(mAdapterList.get(position).getStore_key());
                holder.title.setVisibility(View.VISIBLE);
            }
            // The row's contact is stored on the button itself, so the listener reads the contact
            // of the row actually tapped even after the view is rebound to another position.
            holder.invitation.setTag(mAdapterList.get(position));
            holder.invitation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactInfo contact = (ContactInfo) v.getTag();
                    // Opens the messaging app addressed to the number, with the invite text saved
                    // under "yq_content" as the body, or an empty body when none is stored.
                    Uri uri = Uri.parse("smsto:" + contact.getNumber());
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    sendIntent.putExtra("sms_body",SharedPreferencesUtils.getString(getActivity(),"yq_content",""));
                    startActivity(sendIntent);
                }
            });
            return view;
        }

    }

    /**
     * Holds a row's child views in the view's tag so getView can rebind them without repeated
     * findViewById calls.
     */
    class Holder {
        ImageView photo;
        TextView name;
        TextView number;
        TextView title;
        Button invitation;
    }

}
