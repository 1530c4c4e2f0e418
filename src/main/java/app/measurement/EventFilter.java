package app.measurement;

import app.net.NativeBridge;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.proto.EventField;
import app.proto.EventMessage;

/**
 * Joins an event that carries an id with an earlier record stored under the same id. One record is
 * kept in memory to save database reads.
 */
public final class EventFilter {
    public static final String queryFailedMessage = null;
    public static final String typeKey = null;
    public static final String missingPairMessage = null;
    public static final String deleteQuery = null;
    public static final String zeroCountMessage = null;
    public static final String nameKey = null;
    public static final String countKey = null;
    public static final String missingNameMessage = null;
    public static final String emptyListMessage = null;
    public static final String deleteLogMessage = null;
    public static final String idKey = null;
    public EventMessage cachedRecord;
    public Long cachedId;
    public long cachedCount;
    public final AudienceFilterStore owner;

    static {
        // fills the string constants above
        NativeBridge.register(EventFilter.class, 19434, 19444);
    }

    public EventFilter(AudienceFilterStore owner) {
        super();
        this.owner = owner;
    }

    public EventFilter(AudienceFilterStore owner, ConstructorTag tag) {
        this(owner);
    }

    /**
     * Returns the event rebuilt with a possibly new name and merged params. Returns null when the
     * real name or the stored record is missing.
     */
    public final EventMessage applyFilter(String packageName, EventMessage eventRecord) {
        String name = eventRecord.getName();
        List params = eventRecord.getParamsList();
        this.owner.getPayloadHelper();
        Long id = (Long)MeasurementPayloads.getParamValue(eventRecord, EventFilter.idKey);
        boolean hasId = id != null;
        // An event named typeKey continues an earlier record. Its real name comes from the nameKey
        // param.
        if(hasId && name.equals(EventFilter.typeKey)) {
            guard.Checks.notNull(id);
            this.owner.getPayloadHelper();
            name = (String)MeasurementPayloads.getParamValue(eventRecord, EventFilter.nameKey);
            if(TextUtils.isEmpty(name)) {
                this.owner.getLogger().getFlaggedErrorLogger().log(EventFilter.missingNameMessage, id);
                return null;
            }

            // The database is read only when the cached record belongs to a different id.
            if(this.cachedRecord == null || this.cachedId == null || id.longValue() != this.cachedId.longValue()) {
                Pair pair = this.owner.getDatabase().readPairRecord(packageName, id);
                if(pair == null || pair.first == null) {
                    this.owner.getLogger().getFlaggedErrorLogger().log(EventFilter.missingPairMessage, name, id);
                    return null;
                }

                this.cachedRecord = (EventMessage)pair.first;
                this.cachedCount = (Long)pair.second;
                this.owner.getPayloadHelper();
                this.cachedId = (Long)MeasurementPayloads.getParamValue(this.cachedRecord, EventFilter.idKey);
            }

            // Each continuation uses up one count. With a stored count of 3, the first two store 2
            // and then 1, and the third deletes the row.
            this.cachedCount = this.cachedCount - 1L;
            if(this.cachedCount <= 0L) {
                MeasurementStore database = this.owner.getDatabase();
                database.checkThread();
                database.getLogger().getInfoLogger().log(EventFilter.deleteLogMessage, packageName);
                try {
                    database.getDb().execSQL(EventFilter.deleteQuery, new String[]{packageName});
                }
                catch(SQLiteException e) {
                    database.getLogger().getErrorLogger().log(EventFilter.queryFailedMessage, e);
                }
            }
            else {
                this.owner.getDatabase().storeBlobRecord(packageName, id, this.cachedCount, this.cachedRecord);
            }

            // cached params that the event does not carry itself come first
            List merged = new ArrayList<>();
            for(EventField field : this.cachedRecord.getParamsList()) {
                this.owner.getPayloadHelper();
                if(MeasurementPayloads.findParam(eventRecord, field.getName()) == null) {
                    merged.add(field);
                }
            }

            // If every cached param is already on the event, the event's own params are kept as
            // they are.
            if(!merged.isEmpty()) {
                merged.addAll(params);
                params = merged;
            }
            else {
                this.owner.getLogger().getFlaggedErrorLogger().log(EventFilter.emptyListMessage, name);
            }
        }
        else if(hasId) {
            this.cachedId = id;
            this.cachedRecord = eventRecord;
            this.owner.getPayloadHelper();
            Long count = (Long)MeasurementPayloads.getParamValue(eventRecord, EventFilter.countKey);
            if(count == null) {
                count = 0L;
            }

            this.cachedCount = count.longValue();
            // A count of zero or less is never stored, so later continuations must load from the
            // database.
            if(this.cachedCount > 0L) {
                this.owner.getDatabase().storeBlobRecord(packageName, guard.Checks.notNull(id), this.cachedCount, eventRecord);
            }
            else {
                this.owner.getLogger().getFlaggedErrorLogger().log(EventFilter.zeroCountMessage, name);
            }
        }

        return (EventMessage)eventRecord.toBuilder().setName(name).clearParams().addAllParams(params).build();
    }
}
