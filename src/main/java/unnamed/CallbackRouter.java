/*
 * Groups many unrelated listener callbacks behind one class: each instance stores an integer kind
 * and a target object, and each callback casts target to the type that branch expects before
 * forwarding work to it. Callbacks that switch on kind pick a branch by that value, and the others
 * assume a single target type, so the target passed in must match the callbacks that will be
 * invoked. Static helpers create and validate a Room schema for work, tag, name, progress and
 * preference tables, and format a Bundle for crash reports. The purchase sheet method shares the
 * static bsdShown flag across all instances and may replace target with a newly created sheet.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;

/**
 * One object can serve as whichever listener interface a caller needs. Choosing a constructor and
 * kind decides which branch runs and what target must hold; a mismatched target makes the cast in
 * the invoked callback throw ClassCastException.
 */
public final class CallbackRouter implements CategoryListener, OnUserEarnedRewardListener, ProgressIndicator, CompletionCallback, MessageListener, ColorSelectListener, OnCompleteListener, ModelLoaderFactory, OnRateClickListener, AdsItemClickListener, DigestUpdater {

	/**
	 * Fixed at construction. Only onFinished, onColorSelected, onItemChecked, both path and view
	 * onItemClick overloads and onAppClick read it; the other callbacks ignore it.
	 */
	public final int kind;
	/**
	 * Left mutable because showBottomExportSheetDialog replaces it with each newly created
	 * purchase sheet; every other method only reads and casts it.
	 */
	public Object target;
	/**
	 * Lazily filled by getInstance with kind 15 and a null target, so only callbacks that never
	 * touch target are usable through it.
	 */
	public static CallbackRouter instance;

	/**
	 * Only kinds 20 and 26 get a target here; every other kind leaves target null until a caller
	 * sets the public field.
	 */
	public CallbackRouter(int kind) {
		this.kind = kind;
		switch (kind) {
			case 20:
				this.target = new LinkedHashSet();
				break;
			case 26:
				// Four bytes hold exactly one int, which updateDigest writes on every call after
				// rewinding the position.
				this.target = ByteBuffer.allocate(4);
				break;
			default:
				break;
		}
	}

	/**
	 * Takes the target first and the kind second; the object is stored as given.
	 */
	public CallbackRouter(Object target, int value) {
		this.kind = value;
		this.target = target;
	}

	private final void onIndexChanged(int i) {
	}

	private final void onCountChanged(int i) {
	}

	private final void onFlagChanged(int i, Boolean bool) {
	}

	private final void onValueChanged(int i, Object obj) {
	}

	private final void onObjectChanged(int i, Object obj) {
	}

	private final void onViewChanged(int i, View view) {
	}

	// Formats the bundle entries for crash reports, dropping the trailing separator.
	public static String bundleToString(Bundle bundle) {
		// The prefix "Flow = " is 7 characters, so a length above 7 later means at least one entry
		// was appended.
		StringBuilder sb = new StringBuilder("Flow = ");
		Iterator<String> keys = bundle.keySet().iterator();
		// The loop exits only through the return once the keys are exhausted, so each key is
		// visited exactly once.
		while (true) {
			if (!keys.hasNext()) {
				// Example: a bundle holding a=1 builds "Flow = a=1, ", is cut to "Flow = a=1" and
				// returns "Flow = a=1 . "; an empty bundle skips the cut and returns "Flow =  . ".
				if (sb.length() > 7) sb.setLength(sb.length() - 2);
				sb.append(" . ");

				return sb.toString();
			}
			String s = keys.next();
			Object obj = bundle.get(s);
			sb.append(s);
			sb.append("=");
			// A key mapped to null prints as the text null instead of throwing from toString.
			sb.append(obj != null ? obj.toString() : "null");
			sb.append(", ");
		}
	}

	/**
	 * Every statement uses IF NOT EXISTS, so running this on a database that already has these
	 * tables leaves them and their rows untouched. Dependency is created before WorkSpec; SQLite
	 * accepts a foreign key naming a table that does not exist yet.
	 */
	public static void createTables(SupportSQLiteDatabase db) {
		// Both columns reference WorkSpec.id with cascades, so deleting or renaming a WorkSpec id
		// removes or rewrites its rows here whenever SQLite enforces foreign keys.
		db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
		// Only input_merger_class_name, required_network_type and content_uri_triggers may be
		// NULL; validateSchema expects exactly these three columns to be nullable.
		db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
		db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
		db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
		db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
		db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
		// The only table with neither a foreign key nor an index; long_value may be NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
		db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		// The fixed row id 42 plus INSERT OR REPLACE keep a single identity row. Room reads it on
		// open and compares it with its expected identity hash, so this value has to change
		// together with any schema change.
		db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
	}

	/**
	 * Returns the same instance on every call once created; its target stays null unless a caller
	 * assigns it.
	 */
	public static CallbackRouter getInstance() {
		if (instance == null) instance = new CallbackRouter(15);
		return instance;
	}

	/**
	 * Builds the expected TableInfo for seven tables, reads the live one with TableInfo.read and
	 * compares them in a fixed order: Dependency, WorkSpec, WorkTag, SystemIdInfo, WorkName,
	 * WorkProgress, Preference. The first mismatch returns failure with both descriptions; success
	 * carries a null message.
	 */
	public static RoomOpenHelper.ValidationResult validateSchema(SupportSQLiteDatabase db) {
		HashMap _columnsDependency = new HashMap(2);
		// The fourth Column argument is the primary key position: 1 and 2 give the composite key
		// order (work_spec_id, prerequisite_id) that createTables declares, and 0 means the column
		// is not in the key.
		_columnsDependency.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
		_columnsDependency.put("prerequisite_id", new TableInfo.Column("prerequisite_id", "TEXT", true, 2, null, 1));
		// Two foreign keys, one per column, both pointing at WorkSpec.id with cascade on update
		// and delete, as the CREATE TABLE statement declares.
		HashSet _foreignKeysDependency = new HashSet(2);
		_foreignKeysDependency.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
		_foreignKeysDependency.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"prerequisite_id"}), Arrays.asList(new String[]{"id"})));
		HashSet _indicesDependency = new HashSet(2);
		_indicesDependency.add(new TableInfo.Index("index_Dependency_work_spec_id", false, Arrays.asList(new String[]{"work_spec_id"})));
		_indicesDependency.add(new TableInfo.Index("index_Dependency_prerequisite_id", false, Arrays.asList(new String[]{"prerequisite_id"})));
		TableInfo _infoDependency = new TableInfo("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency);
		// A live table that differs in any column, type, nullability, key position, foreign key or
		// index fails the equals check below.
		TableInfo _existingDependency = TableInfo.read(db, "Dependency");
		if (!_infoDependency.equals(_existingDependency)) {
			// The message shows the expected and the found description one after the other, so a
			// mismatch can be read off the text.
			return new RoomOpenHelper.ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + _infoDependency + "\n Found:\n" + _existingDependency);
		}
		// Sized for the 25 columns below; only id holds primary key position 1.
		HashMap _columnsWorkSpec = new HashMap(25);
		_columnsWorkSpec.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
		_columnsWorkSpec.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("worker_class_name", new TableInfo.Column("worker_class_name", "TEXT", true, 0, null, 1));
		// Declared nullable (false) to match the missing NOT NULL on this column in createTables.
		_columnsWorkSpec.put("input_merger_class_name", new TableInfo.Column("input_merger_class_name", "TEXT", false, 0, null, 1));
		_columnsWorkSpec.put("input", new TableInfo.Column("input", "BLOB", true, 0, null, 1));
		_columnsWorkSpec.put("output", new TableInfo.Column("output", "BLOB", true, 0, null, 1));
		_columnsWorkSpec.put("initial_delay", new TableInfo.Column("initial_delay", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("flex_duration", new TableInfo.Column("flex_duration", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("run_attempt_count", new TableInfo.Column("run_attempt_count", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("backoff_policy", new TableInfo.Column("backoff_policy", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("backoff_delay_duration", new TableInfo.Column("backoff_delay_duration", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("period_start_time", new TableInfo.Column("period_start_time", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("minimum_retention_duration", new TableInfo.Column("minimum_retention_duration", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("schedule_requested_at", new TableInfo.Column("schedule_requested_at", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("run_in_foreground", new TableInfo.Column("run_in_foreground", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("out_of_quota_policy", new TableInfo.Column("out_of_quota_policy", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("required_network_type", new TableInfo.Column("required_network_type", "INTEGER", false, 0, null, 1));
		_columnsWorkSpec.put("requires_charging", new TableInfo.Column("requires_charging", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("requires_device_idle", new TableInfo.Column("requires_device_idle", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("requires_battery_not_low", new TableInfo.Column("requires_battery_not_low", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("requires_storage_not_low", new TableInfo.Column("requires_storage_not_low", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("trigger_content_update_delay", new TableInfo.Column("trigger_content_update_delay", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("trigger_max_content_delay", new TableInfo.Column("trigger_max_content_delay", "INTEGER", true, 0, null, 1));
		_columnsWorkSpec.put("content_uri_triggers", new TableInfo.Column("content_uri_triggers", "BLOB", false, 0, null, 1));
		// An empty set, because WorkSpec is the parent table and references nothing.
		HashSet _foreignKeysWorkSpec = new HashSet(0);
		HashSet _indicesWorkSpec = new HashSet(2);
		// Both indexes are non-unique (false) and single-column, matching the two CREATE INDEX
		// statements.
		_indicesWorkSpec.add(new TableInfo.Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList(new String[]{"schedule_requested_at"})));
		_indicesWorkSpec.add(new TableInfo.Index("index_WorkSpec_period_start_time", false, Arrays.asList(new String[]{"period_start_time"})));
		TableInfo _infoWorkSpec = new TableInfo("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec);
		TableInfo _existingWorkSpec = TableInfo.read(db, "WorkSpec");
		if (!_infoWorkSpec.equals(_existingWorkSpec)) {
			return new RoomOpenHelper.ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + _infoWorkSpec + "\n Found:\n" + _existingWorkSpec);
		}
		HashMap _columnsWorkTag = new HashMap(2);
		_columnsWorkTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
		_columnsWorkTag.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
		HashSet _foreignKeysWorkTag = new HashSet(1);
		_foreignKeysWorkTag.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
		HashSet _indicesWorkTag = new HashSet(1);
		_indicesWorkTag.add(new TableInfo.Index("index_WorkTag_work_spec_id", false, Arrays.asList(new String[]{"work_spec_id"})));
		TableInfo _infoWorkTag = new TableInfo("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag);
		TableInfo _existingWorkTag = TableInfo.read(db, "WorkTag");
		if (!_infoWorkTag.equals(_existingWorkTag)) {
			return new RoomOpenHelper.ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + _infoWorkTag + "\n Found:\n" + _existingWorkTag);
		}
		// SystemIdInfo and WorkProgress have a single-column key and no index, so their index sets
		// are empty.
		HashMap _columnsSystemIdInfo = new HashMap(2);
		_columnsSystemIdInfo.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
		_columnsSystemIdInfo.put("system_id", new TableInfo.Column("system_id", "INTEGER", true, 0, null, 1));
		HashSet _foreignKeysSystemIdInfo = new HashSet(1);
		_foreignKeysSystemIdInfo.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
		HashSet _indicesSystemIdInfo = new HashSet(0);
		TableInfo _infoSystemIdInfo = new TableInfo("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo);
		TableInfo _existingSystemIdInfo = TableInfo.read(db, "SystemIdInfo");
		if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
			return new RoomOpenHelper.ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + _infoSystemIdInfo + "\n Found:\n" + _existingSystemIdInfo);
		}
		HashMap _columnsWorkName = new HashMap(2);
		_columnsWorkName.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
		_columnsWorkName.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
		HashSet _foreignKeysWorkName = new HashSet(1);
		_foreignKeysWorkName.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
		HashSet _indicesWorkName = new HashSet(1);
		_indicesWorkName.add(new TableInfo.Index("index_WorkName_work_spec_id", false, Arrays.asList(new String[]{"work_spec_id"})));
		TableInfo _infoWorkName = new TableInfo("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName);
		TableInfo _existingWorkName = TableInfo.read(db, "WorkName");
		if (!_infoWorkName.equals(_existingWorkName)) {
			return new RoomOpenHelper.ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + _infoWorkName + "\n Found:\n" + _existingWorkName);
		}
		HashMap _columnsWorkProgress = new HashMap(2);
		_columnsWorkProgress.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
		_columnsWorkProgress.put("progress", new TableInfo.Column("progress", "BLOB", true, 0, null, 1));
		HashSet _foreignKeysWorkProgress = new HashSet(1);
		_foreignKeysWorkProgress.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
		HashSet _indicesWorkProgress = new HashSet(0);
		TableInfo _infoWorkProgress = new TableInfo("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress);
		TableInfo _existingWorkProgress = TableInfo.read(db, "WorkProgress");
		if (!_infoWorkProgress.equals(_existingWorkProgress)) {
			return new RoomOpenHelper.ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + _infoWorkProgress + "\n Found:\n" + _existingWorkProgress);
		}
		// The key column is the primary key; long_value is nullable as in createTables.
		HashMap _columnsPreference = new HashMap(2);
		_columnsPreference.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
		_columnsPreference.put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, 1));
		HashSet _foreignKeysPreference = new HashSet(0);
		HashSet _indicesPreference = new HashSet(0);
		TableInfo _infoPreference = new TableInfo("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
		TableInfo _existingPreference = TableInfo.read(db, "Preference");
		if (!_infoPreference.equals(_existingPreference)) {
			return new RoomOpenHelper.ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + _infoPreference + "\n Found:\n" + _existingPreference);
		}
		// Reached only when all seven tables compared equal.
		return new RoomOpenHelper.ValidationResult(true, (String) null);
	}

	@Override
	public void onProgressChanged(int number) {
		Log.println(4, "oB", "onPageAppendClick : " + number);
		CropShapeListFragment fragment = (CropShapeListFragment) this.target;
		fragment.shapeList.post(new RouterTask(number, 10, this));
	}

	@Override
	public void setSearchButtonVisible(boolean state) {
	}

	@Override
	public void onMessage(int code, String description) {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, or the constructor throws.
		new Handler().post(new RouterTask(code, 14, this));
	}

	@Override
	public final void updateDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
		Integer num = (Integer) obj;
		if (num != null) {
			messageDigest.update(bArr);
			// The one buffer is shared by all callers of this instance; locking it keeps one
			// thread's rewind and write from interleaving with another's.
			synchronized ((ByteBuffer) this.target) {
				((ByteBuffer) this.target).position(0);
				// putInt advances the position by 4, so without the rewind above a second call
				// would find no room and throw BufferOverflowException.
				messageDigest.update(((ByteBuffer) this.target).putInt(num.intValue()).array());
			}
		}
	}

	@Override
	public void onFinished() {
		// Kind 2 sorts a card's layers; every other kind is treated as an ImageFragment font
		// catalog merge.
		switch (this.kind) {
			case 2:
				final BusinessCard card = (BusinessCard) this.target;
				// Each list is sorted in its own try, so a comparator failure in one list is
				// printed and the next list is still sorted; null or empty lists are skipped.
				if (card.getStickerJson() != null && card.getStickerJson().size() != 0) {
					try {
						Collections.sort(card.getStickerJson(), new StickerComparator(4));
					} catch (Throwable th) {
						th.printStackTrace();
					}
				}
				if (card.getImageStickerJson() != null && card.getImageStickerJson().size() != 0) {
					try {
						Collections.sort(card.getImageStickerJson(), new StickerComparator(5));
					} catch (Throwable th) {
						th.printStackTrace();
					}
				}
				// The text list is last, so its branch returns whether or not the sort succeeds.
				if (card.getTextJson() != null && card.getTextJson().size() != 0) {
					try {
						Collections.sort(card.getTextJson(), new StickerComparator(6));
						return;
					} catch (Throwable th) {
						th.printStackTrace();

						return;
					}
				}
				return;
			default:
				final ImageFragment fragment = (ImageFragment) this.target;
				// Nothing happens without a catalog and at least one font item.
				if (fragment.fontCatalog == null || fragment.fontItems == null || fragment.fontItems.size() <= 0) {
					return;
				}

				final FontCatalog catalog;
				final ArrayList list;
				final String json;
				boolean updated = false;
				final DataResponse dataResponse;
				int i;
				final int catalogId;

				catalog = fragment.fontCatalog;
				catalogId = catalog.getCatalogId();
				// Collects only the items kept below; this list replaces the catalog's font list
				// even when the cached JSON is later found unusable.
				list = new ArrayList();

				Iterator iterator = fragment.fontItems.iterator();

				while (iterator.hasNext()) {
					final FontItem fi = (FontItem) iterator.next();

					// Items with a null or empty URL are left out. Kept items get a URL rebuilt
					// from the base, the catalog id and the font file; with catalog id 5 and file
					// a.ttf it becomes the base plus "/5/a.ttf", passed through ensureFileScheme.
					if (fi.getFontUrl() != null && !fi.getFontUrl().equals("")) {
						fi.setFontUrl(AppUtils2.ensureFileScheme(FontManager.fontBaseUrl + "/" + catalogId + "/" + fi.getFontFile()));
						list.add(fi);
					}
				}

				catalog.setFontList(list);
				json = PrefsStore.getFontInstance().getCachedJson();
				// The cache written at the end of this branch is parsed back here with the same
				// Gson instance that serialises it.
				dataResponse = FontManager.getInstance().getGson().fromJson(json, DataResponse.class);

				// A missing response, data or empty family list ends the method without writing
				// the cache.
				if (dataResponse != null && dataResponse.getData() != null && dataResponse.getData().getFontFamily() != null && dataResponse.getData().getFontFamily().size() > 0) {
					try {
						// Runs only when there are removed font URLs; the whole pruning step sits
						// in a try, so a failure is printed and the merge below still runs.
						if (fragment.removedFontUrls != null && fragment.removedFontUrls.size() > 0) {
							fragment.removedFontUrls.size();
							BitmapUtils.trace();

							// Drop removed fonts from the catalog with id 17122018.
							iterator = dataResponse.getData().getFontFamily().iterator();
							while (iterator.hasNext()) {
								final FontCatalog fontCatalog = (FontCatalog) iterator.next();
								// Only the first catalog with this id is pruned, because the break
								// at the end of the loop body stops the scan after it.
								if (fontCatalog.getCatalogId().intValue() != 17122018) {
									continue;
								}
								BitmapUtils.trace();
								if (fontCatalog.getFontList() != null && fontCatalog.getFontList().size() > 0) {
									final Iterator urlIterator = fragment.removedFontUrls.iterator();
									// For each removed URL the scan stops at the first matching
									// font, so at most one entry is removed per URL and the index
									// never steps past a shifted element.
									while (urlIterator.hasNext()) {
										final String str = (String) urlIterator.next();
										BitmapUtils.trace();
										i = 0;
										while (true) {
											if (i >= fontCatalog.getFontList().size()) {
												break;
											}
											fontCatalog.getFontList().get(i).getFontUrl();
											BitmapUtils.trace();
											// Compares by exact string equality; a font whose URL
											// is null here would throw and send control to the
											// catch.
											if (fontCatalog.getFontList().get(i).getFontUrl().equals(str)) {
												fontCatalog.getFontList().remove(i);
												BitmapUtils.trace();
												break;
											}
											i++;
										}
									}
								}
								break;
							}
							// Remove that catalog entirely once it has no fonts left.
							i = 0;
							while (true) {
								// Stops at the first catalog with the id whether or not it was
								// removed, so later catalogs with the same id are left alone.
								if (i >= dataResponse.getData().getFontFamily().size()) {
									break;
								}
								if (dataResponse.getData().getFontFamily().get(i).getCatalogId().intValue() == 17122018) {
									if (dataResponse.getData().getFontFamily().get(i).getFontList() != null && dataResponse.getData().getFontFamily().get(i).getFontList().size() != 0)
										break;
									dataResponse.getData().getFontFamily().remove(i);
									BitmapUtils.trace();
									break;
								}
								i++;
							}
						}
					} catch (Throwable th2) {
						th2.printStackTrace();
					}

					// Looks for the cached catalog whose id equals the fragment's catalog id,
					// using equals on the boxed ids.
					iterator = dataResponse.getData().getFontFamily().iterator();
					while (iterator.hasNext()) {
						final FontCatalog fontCatalog2 = (FontCatalog) iterator.next();
						if (fontCatalog2 != null && fontCatalog2.getCatalogId().equals(fragment.fontCatalog.getCatalogId())) {
							BitmapUtils.trace();
							// The fragment's catalog is marked not corrupted before its values are
							// copied into the cached entry.
							fragment.fontCatalog.setCorruptedCatalog(false);
							fontCatalog2.setAllValues(fragment.fontCatalog);
							updated = true;
							break;
						}
					}
					// A catalog not yet cached goes in at index 0, ahead of every existing family.
					if (!updated) {
						dataResponse.getData().getFontFamily().add(0, fragment.fontCatalog);
					}
					// The cache is written only on this path, after pruning and the merge or
					// insert.
					PrefsStore.getFontInstance().setCachedJson(FontManager.getInstance().getGson().toJson(dataResponse));

					return;
				} else
					return;

		}

	}

	@Override
	public void onColorSelected(int color) {
		// Kind 23 drives a StickerColorFragment; every other kind treats target as a
		// TextColorFragment.
		switch (this.kind) {
			case 23:
				final StickerColorFragment stickerColorFragment = (StickerColorFragment) this.target;
				final CardView selectedColorCard = stickerColorFragment.selectedColorCard;
				// The previously selected card is reset to transparent, and only if one exists.
				if (selectedColorCard != null) selectedColorCard.setCardBackgroundColor(ContextColors.getColor(stickerColorFragment.activity, android.R.color.transparent));

				final EditorCallback editorListener = stickerColorFragment.listener;
				// The listener is cast to EditorFragment, so any other EditorCallback
				// implementation would throw here.
				if (editorListener != null) ((EditorFragment) editorListener).applyImageFilter(color);

				break;
			default:
				final TextColorFragment textColorFragment = (TextColorFragment) this.target;

				if (textColorFragment.extraColors != null && textColorFragment.extraColors.size() > 0) {
					for (int i = 0; i < textColorFragment.extraColors.size() - 1; i++) {
						if (textColorFragment.extraColors.get(i) != null) {
							int extraColor = ((Integer) textColorFragment.extraColors.get(i)).intValue();
							// "#%08x" gives eight lower-case hex digits including alpha; for
							// example 0xFFFF0000 formats as "#ffff0000".
							if (String.format("#%08x", Integer.valueOf(extraColor)).equals(AppUtils2.toHexColor(color))) {
								break;
							}
						}
					}
				}
				final TextColorFragment backgroundColorFragment32 = textColorFragment;
				// The chosen color goes on to the listener, which again must be an EditorFragment.
				if (backgroundColorFragment32.listener != null) {
					((EditorFragment) backgroundColorFragment32.listener).applyTextSize(color);
				}
		}
	}

	@Override
	public void onComplete(Task result) {
		// The fetched remote config is activated only on success; a failed task leaves the active
		// values as they were.
		if (result.isSuccessful()) {
			((RemoteConfigManager) this.target).remoteConfig.activate();
		}
	}

	@Override
	public void onItemChecked(int position, Boolean checked) {
		// Only kind 0 acts; any other kind ignores the call.
		switch (this.kind) {
			case 0:
				final MyArtFragment myArtFragment = (MyArtFragment) this.target;
				// The deleting flag stops a second dialog while one is pending; this method sets
				// it and does not clear it itself, and the fragment's runnable is scheduled 500 ms
				// later.
				if (myArtFragment.deleting) return;
				myArtFragment.deleting = true;
				final Handler handler = myArtFragment.handler;
				if (handler != null) {
					final Runnable runnable = myArtFragment.runnable;
					if (runnable != null) {
						handler.postDelayed(runnable, 500L);
					}
				}

				try {
					// Any failure while building or showing the dialog is printed instead of
					// propagating.
					DialogBuilder dialogBuilder = DialogFactory.create("Delete !!", "Are you sure you want to delete this image? ", "Yes", "No");
					// The callback receives this router and the position, so the answer to the
					// dialog is tied to the item that was checked.
					dialogBuilder.listener = new DeleteCallback(this, position);
					// The dialog is shown only while the context is alive and the fragment is
					// attached, since showing it on a dead host would fail.
					if (AppUtils2.isContextAlive(myArtFragment.context)) {
						if (myArtFragment.isAdded()) {
							DialogBuilder.show(dialogBuilder, myArtFragment.context);
						}
					}
				} catch (Throwable th) {
					th.printStackTrace();
				}
		}
	}

	@Override
	public void onItemClick(int position) {
	}

	@Override
	public void onItemClick(int position, Object item) {
	}

	@Override
	public void onItemClick(int position, String path) {
		// Kind 0 copies the picked image into the art folder first; every other kind treats target
		// as a MyDesignFragment and uses the path directly.
		switch (this.kind) {
			case 0:
				final MyArtFragment myArtFragment = (MyArtFragment) this.target;
				// The target directory is created on demand before any copy into it.
				if (!myArtFragment.getFileStorage().pathExists(myArtFragment.imageDirectory)) {
					myArtFragment.getFileStorage().createDirectory(myArtFragment.imageDirectory);
				}

				final String imgName = path.substring(path.lastIndexOf(47) + 1);
				final String toFile = TextUtils2.joinPath(new StringBuilder().append(myArtFragment.imageDirectory), File.separator, imgName);
				// A file of the same name already in the folder is reused, not overwritten.
				if (!myArtFragment.getFileStorage().fileExists(toFile)) {
					final FileStorage fileStorage = myArtFragment.getFileStorage();
					final File file = path.length() == 0 ? null : new File(path.startsWith("file://") ? path.replace("file://", "") : path);
					fileStorage.copyFile(file.getAbsolutePath(), toFile);
				}

				myArtFragment.localUri = AssetUtils2.toUri(toFile);
				// Premium users see the image at once; others get an interstitial ad with the
				// fragment as its callback, and only while the activity is alive and the fragment
				// attached.
				if (PrefsManager.getInstance().isPremium()) {
					myArtFragment.showLocalImage(myArtFragment.localUri);
					return;
				} else if (!AppUtils2.isContextAlive(myArtFragment.activity)) return;
				else if (!myArtFragment.isAdded()) return;

				AdManager.getInstance().showInterstitialAd(myArtFragment.activity, myArtFragment, AdPlacement.INSIDE_EDITOR, false);

				break;
			default:
				final MyDesignFragment myDesignFragment = (MyDesignFragment) this.target;
				myDesignFragment.imagePath = path;
				// Same premium and ad split as kind 0, but the stored path is applied without
				// copying it.
				if (PrefsManager.getInstance().isPremium()) {
					myDesignFragment.applyImagePath(myDesignFragment.imagePath);
					return;
				} else if (!AppUtils2.isContextAlive(myDesignFragment.activity)) return;
				else if (!myDesignFragment.isAdded()) return;

				AdManager.getInstance().showInterstitialAd(myDesignFragment.activity, myDesignFragment, AdPlacement.INSIDE_EDITOR, false);

		}

	}

	@Override
	public void onItemClick(View view, int position) {
		// Only kind 0, a non-null view and position 0 open a picker; everything else returns at
		// once.
		switch (this.kind) {
			case 0:
				if (view == null || position != 0) return;
				final MyArtFragment myArtFragment = (MyArtFragment) this.target;
				// Shares the deleting flag and the 500 ms delayed runnable with onItemChecked, so
				// a pending delete and a picker launch block each other.
				if (myArtFragment.deleting) return;
				myArtFragment.deleting = true;
				Handler handler = myArtFragment.handler;
				if (handler != null) {
					final Runnable runnable = myArtFragment.runnable;
					if (runnable != null) {
						handler.postDelayed(runnable, 500L);
					}
				}

				// Premium status decides which picker opens.
				if (!PrefsManager.getInstance().isPremium()) {
					MyArtFragment.launchFreePicker(myArtFragment);
				} else {
					MyArtFragment.launchPremiumPicker(myArtFragment);
				}
		}

	}

	@Override
	public void onUserEarnedReward(RewardItem rewardItem) {
		// Target must be a RewardedAdHandler; the reward is forwarded to its callback, or only
		// logged when none is set.
		final RewardedAdHandler openAdManager = (RewardedAdHandler) this.target;
		final RewardedAdCallback rewardedAdCallback = openAdManager.callback;
		if (rewardedAdCallback != null) {
			rewardedAdCallback.onUserEarnedReward(rewardItem);
		} else {
			DebugLog.log("oA", "onRewarded: onUserEarnedRewardCallback=NULL");
		}

	}

	@Override
	public ModelLoader build(MultiModelLoaderFactory factory) {
		return new ResourceLoader((Resources) this.target, factory.build(Uri.class, AssetFileDescriptor.class));
	}

	@Override
	public void teardown() {
		// The Resources belong to the application and stay open.
	}

	@Override
	public void onRateClick(DialogHost dialogHost) {
		// Target must be the ShareImgActivity that hosts the rating dialog.
		ShareImgActivity shareImgActivity = (ShareImgActivity) this.target;

		if (AppUtils2.isContextAlive(shareImgActivity)) {
			// Opens the store page for this app's own package name, then records that feedback was
			// given.
			AppUtils2.openPlayStore(shareImgActivity, shareImgActivity.getPackageName());
			final PrefsManager prefsManager = PrefsManager.getInstance();
			prefsManager.editor.putBoolean("is_feedback_given", true);
			// apply writes the preference in the background without blocking the click handler.
			prefsManager.editor.apply();
		}
		// Dismissed even when the activity is no longer alive, so the dialog never stays on screen
		// after a click.
		dialogHost.dismiss();
	}

	@Override
	public void onAppClick(AdsAdvertise app) {
		// The switch has only a default branch, so every kind treats target as an
		// AdsGamesFragment.
		switch (this.kind) {
			default:
				final AdsGamesFragment adsGamesFragment = (AdsGamesFragment) this.target;
				// Entries without an id or URL, or with a URL of length 0 or 1, are ignored and no
				// event is recorded.
				if (app.getAdsId() == null) return;
				if (app.getUrl() == null) return;
				if (app.getUrl().length() > 1) {
					try {
						AppUtils2.openLink(adsGamesFragment.activity, app.getUrl());
					} catch (ActivityNotFoundException exception) {
						Toast.makeText(adsGamesFragment.activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
					}
					// The event is recorded after both a successful open and the toast.
					AdsConfig.getInstance().recordAdEvent(app.getAdsId(), 7, true);
					return;
				}

		}
	}


	// Shows the purchase sheet once and reports unexpected states to Crashlytics as non-fatals.
	public void showBottomExportSheetDialog(final FragmentActivity fragmentActivity, final Bundle bundle, final Object config) {
		Objects.toString(bundle);

		// Liveness is checked outside the lock and again inside it, because the activity can be
		// torn down while waiting for the lock.
		if (AppUtils2.isContextAlive(fragmentActivity)) {
			// Serialises calls on this router only; bsdShown is static and shared by every
			// instance.
			synchronized (this) {
				if (AppUtils2.isContextAlive(fragmentActivity)) {
					final FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
					DialogFragment fragment;
					// Looks the sheet up by the same class-name tag used when adding it below.
					Fragment fragment2 = supportFragmentManager.findFragmentByTag(PurchaseBottomSheet.class.getName());
					boolean b;
					// A sheet already attached under the tag means no new sheet is added in this
					// call; b records whether it belongs to the requesting activity.
					if (fragment2 != null && fragment2.isAdded()) {
						final FragmentActivity activity = fragment2.getActivity();
						if (fragmentActivity.equals(activity)) {
							b = true;
						} else {
							b = false;
						}
						// A sheet from another activity is removed only when visible or
						// state-saved; commitAllowingStateLoss avoids a throw if state was already
						// saved.
						if (!b && (fragment2.isVisible() || fragment2.isStateSaved())) {
							final androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
							transaction.remove(fragment2);
							transaction.commitAllowingStateLoss();
						}
						try {
							final String message = "Title: FRAGMENT ADDED\nNon-fatal Version: 1\nFunction Name: showBottomExportSheetDialog\nCause: When Purchase Screen is already added.\nFragment Details: PurchaseAppFragmentBSDRedesign isAdded() ="
									+ fragment2.isAdded() + ", isVisible() =" + fragment2.isVisible()
									+ ", isStateSaved() =" + fragment2.isStateSaved()
									+ ", isHidden() =" + fragment2.isHidden() + ", Last Activity ="
									+ (fragment2.getActivity() == null ? "NULL" : fragment2.getActivity().getClass().getSimpleName())
									+ "\nRequested AppCompatActivity classname: " + fragmentActivity.getClass().getSimpleName()
									+ "\nAlready Shown FragmentActivity classname: " + (activity == null ? "NULL" : activity.getClass().getSimpleName())
									+ "\nIs Both Activity Same: " + (b ? "YES" : "NO")
									+ "\nIS_BSD_SHOWN = " + CallbackRouter.bsdShown
									+ "\nDetails: If Purchase Screen is already added and try to add multiple times then this non-fatal throw. Now if Requested Activity & Already shown Activity both are same then no need to remove Purchase Fragment. If Both are different and isVisible() OR isStateSaved() both are TRUE then remove Fragment from Already \nFlow: "
									+ bundleToString(bundle)
									+ "\nImpact on User: If Both Activity is SAME and isAdded() is TRUE, isStateSaved is TRUE then user is click but purchase screen is not shown.";
							// A non-fatal is recorded every time this branch runs, whether or not
							// the old sheet was removed.
							FirebaseCrashlytics.getInstance().recordException(new Throwable(message));
						} catch (Throwable t) {
							t.printStackTrace();
						}
						// Clearing the flag lets the next call create a fresh sheet.
						CallbackRouter.bsdShown = false;
					} else {
						// Target must hold null or the last PurchaseBottomSheet created here.
						fragment = ((PurchaseBottomSheet) this.target);
						b = true;
						// The flag is cleared only when the last sheet belongs to another activity
						// and is still attached and visible or state-saved; b then becomes false
						// so no report is sent and a new sheet is added below.
						if (fragment != null) {
							final FragmentActivity activity = fragment.getActivity();
							if (activity != null) {
								if (!fragmentActivity.equals(activity)) {
									if (CallbackRouter.bsdShown) {
										if (((PurchaseBottomSheet) this.target).isAdded() && (((PurchaseBottomSheet) this.target).isVisible() || ((PurchaseBottomSheet) this.target).isStateSaved())) {
											CallbackRouter.bsdShown = false;
											b = false;
										}
									}
								}
							}
						}
						// Read after the possible reset above, so a cleared flag leads straight to
						// creating a sheet.
						final boolean bsdShown = CallbackRouter.bsdShown;
						// The flag is set but nothing is attached under the tag, so the request is
						// reported and no second sheet is added.
						if (bsdShown && b) {
							try {
								final String message = "Title: IS_BSD_SHOWN\nNon-fatal Version: 1\nFunction Name: showBottomExportSheetDialog\nCause: IS_BSD_SHOWN Tag is TRUE.\nFragmentManager Details: "
										+ (fragment2 == null
										? "PurchaseAppFragmentBSDRedesign not find from FragmentManager."
										: "PurchaseAppFragmentBSDRedesign isAdded() =" + fragment2.isAdded()
										+ ", isVisible() =" + fragment2.isVisible()
										+ ", isStateSaved() =" + fragment2.isStateSaved()
										+ ", Last Activity =" + (fragment2.getActivity() == null ? "NULL" : fragment2.getActivity().getClass().getSimpleName()))
										+ "\nFramgent Details: "
										+ ((PurchaseBottomSheet) this.target == null
										? "PurchaseAppFragmentBSDRedesign not find from FragmentManager."
										: "PurchaseAppFragmentBSDRedesign isAdded() =" + ((PurchaseBottomSheet) this.target).isAdded()
										+ ", isVisible() =" + ((PurchaseBottomSheet) this.target).isVisible()
										+ ", isHidden() =" + ((PurchaseBottomSheet) this.target).isHidden()
										+ ", isStateSaved() =" + ((PurchaseBottomSheet) this.target).isStateSaved()
										+ ", Last Activity =" + (((PurchaseBottomSheet) this.target).getActivity() == null ? "NULL" : ((PurchaseBottomSheet) this.target).getActivity().getClass().getSimpleName()))
										+ "\nDetails: Already Purchase screen is open and try to open purchase screen again and again with multiple tap that time this non-fatal occurred. As When user prevent multiple tap on single time fragment is not created but When create First time at that time this TAG become TRUE.\nRequested AppCompatActivity class name: "
										+ fragmentActivity.getClass().getSimpleName()
										+ "\nFlow: " + bundleToString(bundle)
										+ "\nImpact on User: Multiple Purchase Screen not open and only 1 purchase is shown.";
								FirebaseCrashlytics.getInstance().recordException(new Throwable(message));
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}
						// The flag is set before the commit so a later call sees a sheet in
						// progress. The new sheet replaces target, cannot be cancelled, carries
						// the bundle as arguments and keeps the requesting activity.
						if (!bsdShown) {
							CallbackRouter.bsdShown = true;
							this.target = new PurchaseBottomSheet();
							((PurchaseBottomSheet) this.target).setCancelable(false);
							((PurchaseBottomSheet) this.target).setArguments(bundle);

							((PurchaseBottomSheet) this.target).hostActivity = fragmentActivity;

							final androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
							transaction.add(((PurchaseBottomSheet) this.target), PurchaseBottomSheet.class.getName());
							// The add is committed allowing state loss, so it does not throw when
							// the activity has already saved its state.
							transaction.commitAllowingStateLoss();

						}
					}
				} else {
					// Reached only when the activity passed the first liveness check but failed
					// the second one inside the lock; the request is reported and no sheet is
					// shown.
					try {
						final String message = "Title: ACTIVITY NULL\nNon-fatal Version: 1\nFunction Name: showBottomExportSheetDialog\nCause: "
								+ (fragmentActivity == null ? "AppCompatActivity is null!" : "AppCompatActivity class name: " + fragmentActivity.getClass().getSimpleName())
								+ "\n"
								+ (fragmentActivity != null ? "AppCompatActivity Status: Destroyed = " + fragmentActivity.isDestroyed() + ", Finished = " + fragmentActivity.isFinishing() : "")
								+ "\nFlow: " + bundleToString(bundle)
								+ "\nImpact on User: Purchase Screen is not shown.";
						FirebaseCrashlytics.getInstance().recordException(new Throwable(message));
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Shared by every instance: this class sets it to true when a sheet is added and back to false
	 * in the two reset cases, so while it stays true no new sheet is created.
	 */
	public static boolean bsdShown = false;

}
