/*
 * Finds the first system-installed content provider that answers the emoji font load action,
 * gathers its signatures with the lookup suited to the SDK level, and wraps a font request for it
 * in an emoji config, or returns null. readMetadata separately walks a mapped font's table
 * directory to the metadata table, then that table's records to the emoji data map, and returns a
 * view holding the root position and vtable found there.
 */
package app.util;

import app.emoji.EmojiConfig;
import app.emoji.FontProviderLoader;
import app.emoji.LegacySignatureLookup;
import app.emoji.PieSignatureLookup;
import app.checks.Preconditions;
import app.metadata.EmojiMetadata;
import app.reader.BufferReader;
import app.font.FontProviderRequest;
import app.common.LocationPrefs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class EmojiFontConfig {
    private static final String TAG = "emoji2.text.DefaultEmojiConfig";

    /**
     * Returns the EmojiCompat configuration to be used for the SystemEmojiFont provider.
     *
     * @param context The context to use for loading the config.
     *
     * @return null if there is no emoji font provider installed in the device
     */
    public static EmojiConfig findEmojiFontProvider(Context context) {
        // Declared with the common type LocationPrefs; Android P and later use PieSignatureLookup,
        // and earlier releases use LegacySignatureLookup.
        LocationPrefs signatureLookup;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            signatureLookup = new PieSignatureLookup();
        } else {
            signatureLookup = new LegacySignatureLookup();
        }
        PackageManager pm = context.getPackageManager();
        Preconditions.checkNotNull(pm, "Package manager required to locate emoji font provider");
        FontProviderRequest request = null;
        ProviderInfo providerInfo = null;
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        List<ResolveInfo> resolveInfos = pm.queryIntentContentProviders(intent, 0);
        // Keeps the first match whose application has the FLAG_SYSTEM bit set and skips entries
        // without provider info. An empty result leaves providerInfo null, so the method returns
        // null.
        for (ResolveInfo resolveInfo : resolveInfos) {
            ProviderInfo providerInfoTmp = resolveInfo.providerInfo;
            if (providerInfoTmp == null) {
                continue;
            }
            ApplicationInfo applicationInfo = providerInfoTmp.applicationInfo;
            if (applicationInfo != null && ApplicationInfo.FLAG_SYSTEM == (applicationInfo.flags
                    & ApplicationInfo.FLAG_SYSTEM)) {
                providerInfo = providerInfoTmp;
                break;
            }
        }
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signingSignatures = signatureLookup.getProviderSignatures(pm, packageName);
                List<byte[]> rawSignatures = new ArrayList<>();
                // Every signature goes into one inner list, so the request carries a single set
                // for the provider.
                for (Signature signature : signingSignatures) {
                    rawSignatures.add(signature.toByteArray());
                }
                List<List<byte[]>> signatures = Collections.singletonList(rawSignatures);
                request = new FontProviderRequest(signatures, authority, packageName, "emojicompat-emoji-font");
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf(TAG, e);
            }
        }

        if (request != null) {
            return new EmojiConfig(new FontProviderLoader(context, request));
        }

        return null;
    }

    public static EmojiMetadata readMetadata(MappedByteBuffer buffer) throws IOException {
        // Works on a duplicate, so position moves and the byte-order change leave the caller's
        // buffer untouched.
        final ByteBuffer tmpDuplicatedBuffer = buffer.duplicate();
        final BufferReader reader = new BufferReader(tmpDuplicatedBuffer);

        reader.skip(4); // skip 4 byte version values.
        final int numberOfTables = ((ByteBuffer) reader.buffer).getShort() & 0xffff;
        if (numberOfTables > 100) {
            throw new IOException("Cannot read metadata.");
        }
        reader.skip(6); // skip the remaining 6 bytes of the table directory header

        long emojiTableOffset = -1;
        // Each directory record is 16 bytes (tag, checksum, offset, length), and the loop stops at
        // the first matching tag.
        for (int i = 0; i < numberOfTables; i++) {
            final int tag = ((ByteBuffer) reader.buffer).getInt();
            // skip uint32 checksum
            reader.skip(4);
            final long offset = reader.readUnsignedInt();
            // skip uint32 length
            reader.skip(4);
            if (1835365473 == tag) { // 'meta' table
                emojiTableOffset = offset;
                break;
            }
        }

        if (emojiTableOffset == -1) {
            throw new IOException("Cannot read metadata.");
        }

        // Turns the absolute offset into a forward distance: if the match is the third record, the
        // position is 12 + 3 × 16 = 60, so an offset of 400 skips 340 bytes.
        reader.skip((int) (emojiTableOffset - ((ByteBuffer) reader.buffer).position()));

        reader.skip(12); // skip 12 byte table header

        // Counts the 12-byte records that follow, each made of a tag, an offset and a length.
        final long totalGlyphCount = reader.readUnsignedInt();
        long metadataOffset = -1;
        for (int i = 0; i < totalGlyphCount; i++) {
            final int tag = ((ByteBuffer) reader.buffer).getInt();
            final long offset = reader.readUnsignedInt();
            // skip uint32 length
            reader.readUnsignedInt();
            if (1164798569 == tag || 1701669481 == tag) { // 'Emji' or 'emji' data map
                // Record offsets are relative to the table start, so a map at 64 in a table at 400
                // begins at 464.
                metadataOffset = offset + emojiTableOffset;
                break;
            }
        }

        if (metadataOffset == -1) {
            throw new IOException("Cannot read metadata.");
        }

        tmpDuplicatedBuffer.position((int) metadataOffset);
        EmojiMetadata metadata = new EmojiMetadata();
        tmpDuplicatedBuffer.order(ByteOrder.LITTLE_ENDIAN);
        int rootOffset = tmpDuplicatedBuffer.getInt(tmpDuplicatedBuffer.position());
        // The first int is a forward distance to the root, so a map at 464 holding 16 puts the
        // root at 480; the absolute getInt leaves position unchanged.
        int rootPosition = tmpDuplicatedBuffer.position() + rootOffset;
        metadata.buffer = tmpDuplicatedBuffer;
        metadata.position = rootPosition;
        // The vtable lies at the root minus the int stored there, so 8 at root 480 gives 472,
        // whose first short is taken as the size.
        int vtableStart = metadata.vtableStart = rootPosition - tmpDuplicatedBuffer.getInt(rootPosition);
        metadata.vtableSize = metadata.buffer.getShort(vtableStart);
        return metadata;
    }
}
