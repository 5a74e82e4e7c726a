package org.alrilix.core.experiments.deciders;

import com.google.common.base.Optional;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import org.alrilix.core.experiments.models.LocalExperiment;
import org.alrilix.core.experiments.models.WeightedAlternative;

/**
 * Assigns users to weighted alternatives deterministically: the experiment key and bingo id are
 * joined, MD5-hashed and reduced to a fraction in [0, 1), which is scaled by the total weight and
 * matched against consecutive weight ranges. Deciders wrap this so that a missing bingo id, the
 * bot id or a non-English locale yields no assignment.
 */
public class BigBingoDeciders {
    private static String getMd5HexDigest(String value) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Unable to generate MD5 sums", e);
        }
        byte[] digest = messageDigest.digest(value.getBytes());
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // The 0x100 bit forces a leading digit so every byte yields two hex characters.
            hexString.append(Integer.toHexString((0xFF & digest[i]) | 0x100).substring(1, 3));
        }
        return hexString.toString();
    }

    static double hash_on_interval(String key) {
        String hash_str = getMd5HexDigest(key);
        // The last 8 hex digits are the digest's final 32 bits, and parsing them into a long keeps
        // them unsigned, so "ffffffff" becomes 4294967295 rather than -1.
        long hash_uint32 = Long.parseLong(hash_str.substring(hash_str.length() - 8), 16);
        // Dividing by 2^32 gives a value in [0, 1) that never reaches 1, so the scaled index stays
        // below the total weight.
        return hash_uint32 / 4294967296.0;
    }

    static <T> T make_weighted_assigment(List<WeightedAlternative<T>> alternative_weights,
                                         String bingo_id,
                                         String experiment_hash_key) {
        double total_weight = 0;
        for (WeightedAlternative<T> alternative_weight : alternative_weights) {
            total_weight += alternative_weight.weight();
        }

        // The same key and id always give the same index, so a user keeps their alternative across
        // calls.
        double weight_index = hash_on_interval(experiment_hash_key + bingo_id) * total_weight;

        double current_index = 0;
        for (WeightedAlternative<T> alternative_weight : alternative_weights) {
            // Ranges are half-open and laid end to end in list order, so with weights 50 and 50,
            // an index of 50.0 falls in the second range [50, 100).
            if (current_index <= weight_index &&
                    weight_index < current_index + alternative_weight.weight()) {
                return alternative_weight.alternative();
            }
            current_index += alternative_weight.weight();
        }
        // Reached when no range holds the index, as with an empty list or all-zero weights, where
        // the index is 0 and every range [0, 0) is empty.
        throw new AssertionError("Hash was out of bounds");
    }

    public static <T> Optional<T> all_users(List<WeightedAlternative<T>> alternative_weights,
                                            LocalExperiment.UserData userData,
                                            String experiment_hash_key) {
        if (!userData.bingoId().isPresent()) return Optional.absent();

        if (userData.bingoId().get().equals("_gae_bingo_bot")) return Optional.absent();

        return Optional.of(
                make_weighted_assigment(
                        alternative_weights, userData.bingoId().get(), experiment_hash_key));
    }

    public static <T> Decider<T> english_only() {
        return english_only(BigBingoDeciders::all_users);
    }

    public static <T> Decider<T> english_only(Decider<T> decider) {
        return (alternative_weights, userData, experiment_hash_key) -> {
            // Only the language is compared, so en_US and en_GB both pass, while any other
            // language returns absent before the wrapped decider runs.
            if (!userData.locale().getLanguage()
                    .equals(Locale.ENGLISH.getLanguage())) return Optional.absent();
            return decider.decide(alternative_weights, userData, experiment_hash_key);
        };
    }

    /**
     * Shared shape that lets english_only wrap any decider, including all_users passed as a method
     * reference.
     */
    public static interface Decider<T> {
        Optional<T> decide(
                           List<WeightedAlternative<T>> alternative_weights,
                           LocalExperiment.UserData userData,
                           String experiment_hash_key);
    }

}
