/*
 * Keeps the device's phone-number rows as CustomContact objects in one shared synchronized list,
 * loads them in the background, reports each load to two listeners, and runs T9 searches over the
 * cached list. getInstance creates the single helper, whose constructor starts
 * ContactIntentService. LoadContaceAsyncTask calls queryContacts off the main thread, sets the
 * running flag around it, and hands the result to notifyListeners. getCustomContactList and
 * resetConstants instead load on the caller's thread, and the loading flag plus a CountDownLatch
 * let a reader wait while a query is in progress. parseT9InputSearchContacts fills searchContacts
 * from the cache, getLetterContactLists adds letter headers to a sorted list, and
 * getContactSelectUnits filters a given list on a new thread.
 */
package net.fennora.sytaren.phone.helper;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.phone.ContactIntentService;
import net.fennora.sytaren.phone.db.CustomContactHelper;
import net.fennora.sytaren.phone.listener.LoadCustomContactsListener;
import net.fennora.sytaren.phone.listener.LoadSelectContactsListener;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.model.LetterCustomContact;
import net.fennora.sytaren.phone.model.PinyinBaseUnit;
import net.fennora.sytaren.phone.model.PinyinUnit;
import net.fennora.sytaren.phone.model.T9MatchPinyinUnits;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.phone.utils.PinyinUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.jetbrains.annotations.NotNull;

public class CustomContactsHelper {
    public static final String TAG = CustomContactsHelper.class.getSimpleName();
    public static final boolean DEBUG_CONTACTS = false;
    /**
     * Receives the outcome of every background load; notifyListeners calls it together with
     * searchListener, and either may be null.
     */
    private LoadCustomContactsListener listener;
    private LoadCustomContactsListener searchListener;//for search
    /**
     * Weak reference to the last started load task, so loadContactsByForce can refuse to start a
     * second one while the first is RUNNING; once the task has been collected, a new load may
     * start.
     */
    private WeakReference<LoadContaceAsyncTask> loadTaskRef;

    /**
     * Prefix that toSortKey puts in front of sort keys not starting with an ASCII letter, e.g.
     * "3abc" becomes "|3abc".
     */
    public static final char DEFAULT_INDEX_CHARACTER = '|';
    /**
     * The shared cache. synchronizedList locks single calls only, so compound steps such as
     * clear-then-refill, sorting and iteration lock the list itself explicitly.
     */
    private final List<CustomContact> contacts = Collections.synchronizedList(new ArrayList());
    /**
     * Result of the last T9 search; null until parseT9InputSearchContacts first runs, after which
     * the same list is cleared and refilled.
     */
    private List<CustomContact> searchContacts = null;
    /**
     * Set through setRunning by the load task: true from doInBackground until onPostExecute.
     */
    private boolean running = false;
    /**
     * Holds the T9 input that last produced no match; while later input contains it, the search
     * returns early and the previous empty result stands.
     */
    private StringBuffer lastInput = null;
    /**
     * Created by getCustomContactList when it decides to wait for a running query; queryContacts
     * counts it down when it finishes.
     */
    private CountDownLatch latch;
    /**
     * True while queryContacts is reading the provider; getCustomContactList reads it to decide
     * whether to wait.
     */
    private boolean loading = false;
    @Nullable
    private static CustomContactsHelper instance;

    /**
     * The Boolean parameter is an optional force flag; a missing array, empty array or null
     * element all count as false.
     */
    public static class LoadContaceAsyncTask extends AsyncTask<Boolean, Object, List<CustomContact>>{
        @NonNull
        @Override
        public  List<CustomContact> doInBackground(Boolean... booleans) {
            boolean isForce = false;
            if (booleans != null && booleans.length > 0 && booleans[0] != null) {
                isForce = booleans[0];
            }
            CustomContactsHelper helper = CustomContactsHelper.getInstance();
            CustomContactsHelper.setRunning(helper, true);
            // The force flag goes to queryContacts as isFromObserver, so true re-reads the
            // provider even when the cache is full.
            return helper.queryContacts(MainApplication.getInstance(), isForce);
        }

        /**
         * Runs on the main thread; running is cleared before listeners are called, so isRunning
         * already reports false inside their callbacks.
         */
        @Override
        public void onPostExecute(List<CustomContact> customContacts) {
            super.onPostExecute(customContacts);
            CustomContactsHelper helper = CustomContactsHelper.getInstance();
            CustomContactsHelper.setRunning(helper, false);
            CustomContactsHelper.notifyListeners(helper, customContacts);
        }
    }

    /**
     * Called only from the constructor; any Throwable from starting the service is caught so
     * creating the singleton cannot fail here.
     */
    private void startContactService() {
        try {
            Intent service = new Intent(MainApplication.getInstance(), ContactIntentService.class);
            MainApplication.getInstance().startService(service);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    /**
     * Empties the cache and stops the service, but the singleton stays, so a later
     * getCustomContactList on it finds the cache empty and loads again.
     */
    public void destroy() {
        synchronized (contacts) {
            contacts.clear();
        }
        try {
            Intent service = new Intent(MainApplication.getInstance(), ContactIntentService.class);
            MainApplication.getInstance().stopService(service);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    /**
     * With an empty cache this loads synchronously on the calling thread; otherwise, if a query is
     * running, it waits on a fresh latch for at most 5000 ms. The returned ArrayList is a shallow
     * copy, so callers may add or remove items without changing the cache, though the
     * CustomContact objects are shared.
     */
    @NonNull
    public List<CustomContact> getCustomContactList() {
        if (contacts.isEmpty()) {
            Application mApplication = MainApplication.getInstance();
            synchronized (CustomContactsHelper.this) {
                queryContacts(mApplication, false);
            }
        } else {
            if (loading) {
                try {
                    latch = new CountDownLatch(1);
                    synchronized (latch) {
                        latch.await(5000, TimeUnit.MILLISECONDS);
                    }
                } catch (InterruptedException e) {
                    L.e(TAG, "getCustomContactList e = " + e);
                }
            }
        }
        return new ArrayList<>(contacts);
    }

    /**
     * Clearing first guarantees that queryContacts does not take its early return and re-reads the
     * provider on the calling thread.
     */
    public void resetConstants() {
        contacts.clear();
        Application mApplication = MainApplication.getInstance();
        synchronized (CustomContactsHelper.this) {
            queryContacts(mApplication, false);
        }
    }

    /**
     * Private so that getInstance is the only way in; lastInput starts empty, meaning no
     * remembered failed input.
     */
    private CustomContactsHelper() {
        lastInput = new StringBuffer();
        startContactService();
    }

    /**
     * Returns "" for null or whitespace-only text, otherwise drops every whitespace character,
     * e.g. "Li  Ming" becomes "LiMing".
     */
    @NonNull
    private String removeWhitespace(@Nullable String string) {
        if (null == string || "".equals(string.trim())) {
            return "";
        }
        Pattern p = Pattern.compile("\\s");
        Matcher m = p.matcher(string);
        return m.replaceAll("");
    }

    /**
     * Synchronized on the helper, so concurrent callers run one after another. Reads every phone
     * row, builds a CustomContact per usable number, sorts the list, and returns the live cache
     * rather than a copy.
     */
    @NonNull
    private synchronized List<CustomContact> queryContacts(@NonNull Context context, boolean isFromObserver) {
        // Only a forced reload re-reads the provider when contacts are already cached; the cached
        // rows are replaced, and the contains check below keeps duplicates out as far as
        // CustomContact equality allows.
        if (!contacts.isEmpty() && !isFromObserver) {
            return contacts;
        }
        loading = true;
        long start = System.currentTimeMillis();
        try {
            // Without READ_CONTACTS it returns before the provider is touched, leaving whatever
            // the cache held.
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return contacts;
            }
            ContentResolver resolver = context.getContentResolver();
            // Old rows are dropped before the re-read so the result holds only what this query
            // returns.
            synchronized (contacts) {
                contacts.clear();
            }
            // Phone.CONTENT_URI gives one row per number, so a person with two numbers yields two
            // entries; try-with-resources closes the cursor on every path.
            try (Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,null,null,null)) {
                if (phoneCursor != null && phoneCursor.getCount() > 0) {
                    int nameIdx = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int numberIdx = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int starrefIdx = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED);
                    int photoUriIdx = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
                    int type = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    while (phoneCursor.moveToNext()) {
                        String name = phoneCursor.getString(nameIdx);
                        String number = phoneCursor.getString(numberIdx);
                        // Numbers are cleaned by PhoneUtils.filterUnNumber, and rows whose cleaned
                        // number is empty are skipped entirely.
                        number = PhoneUtils.filterUnNumber(number);
                        if (TextUtils.isEmpty(number)) {
                            continue;
                        }
                        // Only names that isEngName rejects lose their whitespace; English names
                        // keep their spaces, which the T9 fallback in parseT9InputSearchContacts
                        // later splits on.
                        if (!PinyinUtil.isEngName(name)) {
                            name = removeWhitespace(name);
                        }
                        String starredref = phoneCursor.getString(starrefIdx);
                        CustomContact customContact = new CustomContact();
                        customContact.setName(name);
                        customContact.setNumber(number);
                        customContact.setmStarred(starredref);
                        customContact.setmMatchKeywords(new StringBuffer());
                        // Fills the contact's own pinyin unit list from its name; the sort key on
                        // the following lines is derived from that list.
                        PinyinUtil.chineseStringToPinyinUnit(customContact.getName(), customContact.getPinyinUnitList());
                        customContact.setType(phoneCursor.getInt(type));
                        customContact.setSortkey(toSortKey(PinyinUtil.getSortKey(customContact.getPinyinUnitList())));
                        String photoUri = phoneCursor.getString(photoUriIdx);
                        if (!TextUtils.isEmpty(photoUri)) {
                            customContact.setBitmapUri(photoUri);
                        }
                        synchronized (contacts) {
                            // Duplicates are detected only through CustomContact equality.
                            if (!contacts.contains(customContact)) {
                                contacts.add(customContact);
                            }
                        }
                    }
                    synchronized (contacts) {
                        // Collections.sort is stable, so after the second sort mDigitComparator
                        // decides the order and contacts it treats as equal keep their sort-key
                        // order from the first sort.
                        Collections.sort(contacts, CustomContact.mSortKeyComparator);
                        Collections.sort(contacts, CustomContact.mDigitComparator);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; the cache may then hold the rows read before the
            // exception.
            L.e(TAG, e);
        }
        // One-time copy of starred contacts ("1") into CustomContactHelper, guarded by the
        // "CC_ADD" preference. The flag is written inside the loop, so it becomes true only when
        // the cache holds at least one contact; an empty cache leaves it false and the copy is
        // tried again on the next load.
        boolean multiContacts = SpUtil.getBoolean(context, "CC_ADD", false);
        if (!multiContacts) {
            synchronized (contacts) {
                for (CustomContact contact : contacts) {
                    if ("1".equals(contact.getmStarred())) {
                        CustomContactHelper.getHelper(context).save(contact, false);
                    }
                    SpUtil.put(context, "CC_ADD", true);
                }
            }
        }
        loading = false;
        // Releases a reader blocked in getCustomContactList before its 5000 ms timeout.
        if (null != latch) latch.countDown();
        L.e(TAG, "contact-------" + (System.currentTimeMillis() - start) + ", size = " + contacts.size());
        return contacts;
    }

    /**
     * Null or empty input gives null; a key starting with an ASCII letter is returned as is
     * ("zhang" stays "zhang"), and any other key gets DEFAULT_INDEX_CHARACTER in front ("张"
     * becomes "|张").
     */
    @Nullable
    private String toSortKey(@Nullable String name) {
        if (name == null || name.length() <= 0) return null;

        if ((name.charAt(0) >= 'a' && name.charAt(0) <= 'z') || (name.charAt(0) >= 'A' && name.charAt(0) <= 'Z')) { // english first char
            return name;
        } else { // non char insert DEFAULT_INDEX_CHARACTER ahead
            return DEFAULT_INDEX_CHARACTER + name;
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first calls create a single helper; the first call
     * also starts ContactIntentService through the constructor.
     */
    @NotNull
    public static synchronized CustomContactsHelper getInstance() {
        if (instance == null) {
            instance = new CustomContactsHelper();
        }
        return instance;
    }

    /**
     * Walks an already sorted list and emits a header row whenever the letter changes, then one
     * row per contact. Letters not matching uppercaseLetterPattern become "#". For Alice, Amy,
     * Bob, 3x the result is A, Alice, Amy, B, Bob, #, 3x. Contacts whose first letter is null are
     * left out, and a null list gives an empty result. Unsorted input can repeat a header.
     */
    public static List<LetterCustomContact> getLetterContactLists(List<CustomContact> tempList) {
        String lastLetter = null;
        CustomContact customContact;
        LetterCustomContact letterContact;
        List<LetterCustomContact> contactList = new ArrayList<>();
        String sortFirstLetter = null;
        if (tempList != null) {
            L.i(TAG, "size=" + tempList.size());
            for (int i = 0; i < tempList.size(); i++) {
                customContact = tempList.get(i);
                if (customContact != null) {
                    sortFirstLetter = PinyinUtil.getSortFirstLetter(customContact.getPinyinUnitList());
                    if (sortFirstLetter != null) {
                        String tempLetter = sortFirstLetter;
                        // Non-letter branch: a "#" header is added only when the previous row's
                        // letter was not already "#".
                        if (!uppercaseLetterPattern.matcher(sortFirstLetter).matches()) {
                            sortFirstLetter = "#";
                            if (lastLetter == null || !sortFirstLetter.equalsIgnoreCase(lastLetter)) {
                                letterContact = new LetterCustomContact();
                                if (lastLetter == null || !lastLetter.equalsIgnoreCase(sortFirstLetter)) {
                                    if (uppercaseLetterPattern.matcher(tempLetter).matches()) {//A~Z
                                        letterContact.setLetter(sortFirstLetter);
                                    } else {
                                        letterContact.setLetter("#");
                                    }
                                    contactList.add(letterContact);
                                    lastLetter = letterContact.getLetter();
                                }
                            }
                        } else {
                            letterContact = new LetterCustomContact();
                            if (lastLetter == null || !lastLetter.equalsIgnoreCase(sortFirstLetter)) {
                                if (uppercaseLetterPattern.matcher(tempLetter).matches()) {//A~Z
                                    letterContact.setLetter(sortFirstLetter);
                                } else {
                                    letterContact.setLetter("#");
                                }
                                contactList.add(letterContact);
                                lastLetter = letterContact.getLetter();
                            }
                        }
                        // The contact row carries the same letter as its header, and that letter
                        // becomes lastLetter for the next comparison.
                        letterContact = new LetterCustomContact();
                        letterContact.setCustomContact(customContact);
                        if (uppercaseLetterPattern.matcher(tempLetter).matches()) {//A~Z
                            letterContact.setLetter(sortFirstLetter);
                        } else {
                            letterContact.setLetter("#");
                        }
                        contactList.add(letterContact);
                        lastLetter = letterContact.getLetter();
                    }
                }
            }
        } else {
            L.i(TAG, "tempList null");
        }
        return contactList;
    }

    /**
     * Used with matches(), so it accepts any all-uppercase string, the empty string included;
     * lowercase letters fall to "#".
     */
    private static final Pattern uppercaseLetterPattern = Pattern.compile("[A-Z]*");

    /**
     * Runs filterExistContacts on a new thread and delivers the result to the listener on the main
     * thread. An empty result calls loadSelectContactsFail. onErrorReturn turns any error into an
     * empty list, so errors reach the listener as failure too.
     */
    public void getContactSelectUnits(final Context context, @NonNull final String defaultNumber, final boolean type, @Nullable final List<CustomContact> sourceContacts,
                                      @NonNull final LoadSelectContactsListener listener) {
        if (sourceContacts == null || sourceContacts.size() == 0) listener.loadSelectContactsFail();
        Scheduler scheduler = Schedulers.newThread();
        Observable.create(new ObservableOnSubscribe<List<CustomContact>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CustomContact>> emitter) {
                if (sourceContacts != null) {
                    List<CustomContact> filterNoneNumbers = CustomContactsHelper.this.filterExistContacts(context, defaultNumber, type, sourceContacts);
                    emitter.onNext(filterNoneNumbers);
                }
                emitter.onComplete();
            }
        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, List<CustomContact>>() {
                    @Nullable
                    @Override
                    public List<CustomContact> apply(Throwable throwable) {
                        return new ArrayList<>();
                    }
                }).subscribe(new Consumer<List<CustomContact>>() {
            @Override
            public void accept(@Nullable List<CustomContact> lastContacts) {
                if (lastContacts == null || lastContacts.size() == 0) {
                    listener.loadSelectContactsFail();
                } else {
                    listener.loadSelectContactsSuccess(lastContacts);
                }
            }
        });
    }

    // 1.null num add to contacts to select form , cross with local  for delete exist contacts
    // 2.set defaule select contact from contacts
    @Nullable
    private List<CustomContact> filterExistContacts(Context context, @Nullable String defaultNumber, boolean type, @NonNull List<CustomContact> contacts) {
        // Marks each contact checked "true" only when its number equals defaultNumber. Saved
        // contacts are loaded for cross-checking only when there is no default number and type is
        // false; then any contact whose number matches a saved one is dropped. Example: saved
        // numbers {100}, source {100, 200} gives [200], checked "false".
        List<CustomContact> localContacts = null;
        if (TextUtils.isEmpty(defaultNumber) && !type) {
            localContacts = CustomContactHelper.getHelper(context).getAll();
        }
        List<CustomContact> filterNoneNumbers = new ArrayList<>();
        for (CustomContact customContact : contacts) {
            customContact.setChecked(!TextUtils.isEmpty(defaultNumber) && defaultNumber.equals(
                    customContact.getNumber()) ? "true" : "false");
            if (localContacts == null) {
                filterNoneNumbers.add(customContact);
            } else {
                boolean cross = false;
                for (CustomContact localContact : localContacts) {
                    if (localContact.getNumber() != null && localContact.getNumber().equals(customContact.getNumber())) {
                        cross = true;
                        break;
                    }
                }
                if (!cross) {
                    filterNoneNumbers.add(customContact);
                }
            }

        }
        return filterNoneNumbers;
    }

    public HashMap<String, String> getNumberNameMap() {
        return null;
    }

    @Nullable
    public List<CustomContact> getmSearchContacts() {
        return searchContacts;
    }

    /**
     * Reflects the flag the load task sets through setRunning.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Both arguments are ignored; this is always a non-forced background load.
     */
    public void loadContacts(@NonNull Context context, String defaultContact) {
        loadContactsByForce(false);
    }

    /**
     * Returns without starting anything while the previous task is RUNNING; a task still PENDING
     * does not block a new one. byForce becomes the task's force flag.
     */
    public void loadContactsByForce(boolean byForce) {
        if (loadTaskRef != null && loadTaskRef.get() != null && loadTaskRef.get().getStatus() == AsyncTask.Status.RUNNING) return;
        LoadContaceAsyncTask task = new LoadContaceAsyncTask();
        loadTaskRef = new WeakReference<>(task);
        loadTaskRef.get().execute(byForce);
    }

    @Nullable
    public List<CustomContact> loadCustomContactsFromJidou(@NonNull Context context, String macAddress) {
        long start = System.currentTimeMillis();
        List<CustomContact> tempList = new ArrayList<>();
        String[] projection = {
                "name",
                "number",
        };
        if (TextUtils.isEmpty(macAddress)) return null;
        try {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return tempList;
            }
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse("content://com.ijidou.contact/jidou_contact");
            String selection = "mac_address=?";
            String[] selectionArgs = {macAddress};
            try (Cursor phoneCursor = resolver.query(uri, projection, selection, selectionArgs, null)) {
                if (phoneCursor != null && phoneCursor.getCount() > 0) {
                    int nameIdx = phoneCursor.getColumnIndex("name");
                    int numberIdx = phoneCursor.getColumnIndex("number");
                    while (phoneCursor.moveToNext()) {
                        String name = phoneCursor.getString(nameIdx);
                        String number = phoneCursor.getString(numberIdx);
                        number = PhoneUtils.filterUnNumber(number);
                        if (TextUtils.isEmpty(number)) {
                            continue;
                        }
                        if (!PinyinUtil.isEngName(name)) {
                            name = removeWhitespace(name);
                        }
                        CustomContact customContact = new CustomContact();
                        customContact.setName(name);
                        customContact.setNumber(number);
                        customContact.setmMatchKeywords(new StringBuffer());
                        PinyinUtil.chineseStringToPinyinUnit(customContact.getName(), customContact.getPinyinUnitList());
                        customContact.setSortkey(toSortKey(PinyinUtil.getSortKey(customContact.getPinyinUnitList())));
                        if (!tempList.contains(customContact)) {
                            tempList.add(customContact);
                        }
                    }
                    Collections.sort(tempList, CustomContact.mSortKeyComparator);
                    Collections.sort(tempList, CustomContact.mDigitComparator);
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        synchronized (contacts) {
            if (tempList.size() > 0) {
                contacts.clear();
                contacts.addAll(tempList);
            }
        }

        L.i(TAG, "contact-------" + (System.currentTimeMillis() - start));
        return tempList;
    }

    /**
     * A null input resets every contact's match state and puts the whole cache in searchContacts.
     * Otherwise each contact is tried by pinyin match, then number substring, then, for English
     * names, by word initials; name matches are sorted and placed before number matches. An empty
     * cache returns at once and leaves searchContacts untouched.
     */
    public void parseT9InputSearchContacts(@Nullable String t9Input) {
        List<CustomContact> checkMatchByName = new ArrayList<>();
        List<CustomContact> checkMatchByNumber = new ArrayList<>();

        if (contacts.size() == 0) {
            return;
        }

        if (t9Input == null) {
            if (searchContacts != null) {
                searchContacts.clear();
            } else {
                searchContacts = new ArrayList<>();
            }
            for (int i = 0; i < contacts.size(); ++i) {
                CustomContact cc = contacts.get(i);
                cc.setmSearchByType(CustomContact.SearchByType.SearchByNull);
                cc.clearMatchKeywords();    // clear match keywords
                cc.setmMatchStartIndex(-1);           // clear match start index
                cc.setmMatchLength(0);                // clear match length

                searchContacts.add(cc);
            }

            if (lastInput != null) {
                lastInput.delete(0, lastInput.length());
            }
            return;
        } else {
            if (lastInput != null && lastInput.length() > 0) {
                if (t9Input.contains(lastInput.toString())) {
                    //有上次T9输入时
                    //本次输入完全包含上次时，搜索过滤结果不需要刷新
                    return;
                } else {
                    //本次输入不包含上次输入时，删除上次输入内容
                    lastInput.delete(0, lastInput.length());
                }
            }

            if (searchContacts != null) {
                searchContacts.clear();
            } else {
                searchContacts = new ArrayList<>();
            }

            int lenth = contacts.size();
            for (int i = 0; i < lenth; i++) {
                CustomContact cc = contacts.get(i);
                List<PinyinUnit> pinyinUnits = contacts.get(i).getPinyinUnitList();
                String name = contacts.get(i).getName();

                StringBuffer buf = new StringBuffer();
                // On a pinyin match, matchPinyinUnits writes the matched keyword into buf, which
                // the else branch further down copies into the contact.
                if (!T9MatchPinyinUnits.matchPinyinUnits(pinyinUnits, name, t9Input, buf)) {
                    // 不符合条件的筛选掉
                    if (cc.getNumber() == null) {
                        continue;
                    }
                    // Number match example: number "13800138000" with input "800" gives start
                    // index 2 and length 3.
                    if (cc.getNumber().contains(t9Input)) {
                        cc.setmSearchByType(CustomContact.SearchByType.SearchByPhoneNumber);
                        cc.setmMatchKeywords(t9Input);
                        cc.setmMatchStartIndex(cc.getNumber().indexOf(t9Input));
                        cc.setmMatchLength(t9Input.length());
                        checkMatchByNumber.add(cc);
                    } else {
                        // Only English names, or a null name, go on to the initials fallback
                        // below; other names are dropped here.
                        if (name != null) {
                            boolean b = PinyinUtil.isEngName(name);
                            if (!b) {
                                continue;
                            }
                        }
                        int wordIndex = -1;
                        String my = null;
                        PinyinUnit pu = null;
                        if (pinyinUnits != null)
                            pu = pinyinUnits.get(0);
                        if (pu == null || pu.getPinyinBaseUnitIndex() == null || pu.getPinyinBaseUnitIndex().size() == 0) {
                            continue;
                        }
                        // The first base unit's number string holds one T9 digit string per word,
                        // separated by spaces, which the split below turns into myArray.
                        List<PinyinBaseUnit> puiList = pu.getPinyinBaseUnitIndex();
                        if (pu != null) {
                            PinyinBaseUnit pbu = puiList.get(0);
                            my = pbu.getNumber();
                        }

                        String[] myArray = new String[0];
                        if (my != null) {
                            myArray = my.split(" ");
                        }
                        // A name needs at least as many words as typed digits.
                        if (myArray.length < t9Input.length()) {
                            continue;
                        }

                        String[] nArray = new String[0];
                        if (name != null) {
                            nArray = name.split(" ");
                        }
                        String mt9Input = t9Input;
                        boolean mIsMatch = false;
                        // Each typed digit must equal the first digit of the matching word's T9
                        // string, and the word's first letter goes into buf. The loop visits every
                        // word and fails once the input is used up, so a match needs exactly one
                        // digit per word: "John Smith" with words "5646 76484" matches "57" as
                        // "JS" but not "5".
                        for (
                                wordIndex = 0; wordIndex < myArray.length; wordIndex++) {
                            if (mt9Input.length() > 0
                                    && myArray[wordIndex].length() > 0
                                    && mt9Input.startsWith(String.valueOf(myArray[wordIndex].charAt(0)))
                                    && wordIndex < nArray.length
                                    && nArray[wordIndex].length() > 0
                            ) {
                                mIsMatch = true;

                                // A missing or empty word in the name ends the match.
                                buf.append(nArray[wordIndex].charAt(0));
                                mt9Input = mt9Input.substring(1);
                            } else {
                                mIsMatch = false;
                                break;
                            }
                        }

                        if (mIsMatch) {
                            cc.setmSearchByType(CustomContact.SearchByType.SearchByName);
                            cc.setmMatchKeywords(buf.toString());    // set match keywords
                            if (name != null) {
                                // The start index is the first position of the first initial in
                                // the name.
                                cc.setmMatchStartIndex(name.indexOf(buf.toString().charAt(0)));      // set match start index
                            }
                            cc.setmMatchLength(buf.toString().length());            // set match length

                            checkMatchByName.add(cc);
                        }
                    }
                } else {
                    cc.setmSearchByType(CustomContact.SearchByType.SearchByName);
                    cc.setmMatchKeywords(buf.toString());    // set match keywords
                    if (cc.getName() != null && cc.getmMatchKeywords() != null) {
                        cc.setmMatchStartIndex(cc.getName().indexOf(cc.getmMatchKeywords().toString()));      // set match start index
                    }
                    if (cc.getmMatchKeywords() != null) {
                        cc.setmMatchLength(cc.getmMatchKeywords().length());            // set match length
                    }

                    checkMatchByName.add(cc);
                }
                buf.delete(0, buf.length());
            }

            // 先按匹配名字排序、再按匹配号码排序
            searchContacts.clear();
            // 按匹配名字排序
            Collections.sort(checkMatchByName, CustomContact.mMacthNameComparator);
            searchContacts.addAll(checkMatchByName);
            // 按匹配号码排序
            Collections.sort(checkMatchByNumber, CustomContact.mMacthNumberComparator);
            searchContacts.addAll(checkMatchByNumber);

            // Example: "12" finds nothing and is stored; "123" then returns early because it
            // contains "12"; "3" does not contain it, so lastInput is cleared and a new search
            // runs.
            if (searchContacts.size() <= 0) {
                //保存最后一次无效输入内容
                if (lastInput.length() <= 0)
                    lastInput.append(t9Input);
            }
        }
    }

    /**
     * Static accessor used by the load task; returns the value just set.
     */
    public static boolean setRunning(CustomContactsHelper customContactsHelper, boolean b) {
        customContactsHelper.running = b;
        return customContactsHelper.running;
    }

    public static List queryContactsFor(CustomContactsHelper customContactsHelper, Context mApplication, boolean b) {
        // Returns the live cache list, not a copy.
        return customContactsHelper.queryContacts(mApplication, b);
    }

    /**
     * A null or empty list calls loadContactsFail on each listener that is set; otherwise both
     * receive the same list object, which after a background load is the live cache.
     */
    public static void notifyListeners(CustomContactsHelper customContactsHelper, List customContacts) {
        if (customContacts == null || customContacts.size() < 1) {
            if (customContactsHelper.listener != null) {
                customContactsHelper.listener.loadContactsFail();
            }
            if (customContactsHelper.searchListener != null) {
                customContactsHelper.searchListener.loadContactsFail();
            }
        } else {
            if (customContactsHelper.listener != null) {
                customContactsHelper.listener.loadContactsSuccess(customContacts);
            }
            if (customContactsHelper.searchListener != null) {
                customContactsHelper.searchListener.loadContactsSuccess(customContacts);
            }
        }
    }

    /**
     * One slot only: a new listener replaces the previous one, and null stops notifications.
     */
    public void setListener(LoadCustomContactsListener listener) {
        this.listener = listener;
    }

    /**
     * Same single-slot rule for the search listener, which notifyListeners calls after the main
     * listener.
     */
    public void setSearchListener(LoadCustomContactsListener searchListener) {
        this.searchListener = searchListener;
    }
}
