/*
 * Holds a stored topic node. On top of the shared columns it carries a translated description,
 * quiz and unit test data kept as raw JSON strings, a domain and a curriculum key.
 */
package org.alrilix.core.topictree.persistence.tables;

import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.CurriculumKey;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.persistence.ItemKind;

/**
 * Persisted representation of a {@link Topic}.
 */
public final class TopicNodeTableEntity extends NodeTableEntity {
    public final String translatedDescription;
    public final String quizzesJson;
    public final String unitTestJson;
    public final Domain domain;
    public final CurriculumKey curriculumKey;

    public TopicNodeTableEntity(
            long rowId,
            KhanIdentifier identifier,
            String translatedName,
            String translatedDescription,
            String quizzesJson,
            String unitTestJson,
            Domain domain,
            CurriculumKey curriculumKey) {
        super(rowId, identifier, translatedName);
        // Unlike the base fields, none of these extra fields is null-checked, so any of them may
        // be null and readers must allow for that.
        this.translatedDescription = translatedDescription;
        this.quizzesJson = quizzesJson;
        this.unitTestJson = unitTestJson;
        this.domain = domain;
        this.curriculumKey = curriculumKey;
    }

    @Override
    public ItemKind getItemKind() {
        return ItemKind.TOPIC;
    }

    @Override
    public String toString() {
        // Extends the shared helper, so the output lists rowId, identifier and translatedName
        // first and then every topic field.
        return super.toStringHelper()
                .add("translatedDescription", translatedDescription)
                .add("quizzesJson", quizzesJson)
                .add("unitTestJson", unitTestJson)
                .add("domain", domain)
                .add("curriculumKey", curriculumKey)
                .toString();
    }
}
