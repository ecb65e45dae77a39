package com.bilibili.lib.foundation.apk

import android.util.Pair
import android.util.SparseArray
import com.bilibili.lib.foundation.util.Closeables
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

@JvmField
val channelMagic: ByteString = ByteString.of(64, 66, 73, 76, 73, 33)

/**
 * Reads an unsigned little-endian 16-bit value at [pos].
 */
fun ByteString.readShort(pos: Int): Int {
    return (this[pos].toInt() and 0xff) or ((this[pos + 1].toInt() and 0xff) shl 8)
}

@Throws(IOException::class)
fun readChannelComment(apkPath: String): String? {
    val file = RandomAccessFile(apkPath, "r")
    try {
        // 65537 bytes covers the largest ZIP comment (65535) plus its 2-byte length field.
        if (file.length() < 65537L) {
            throw IOException("File is too short: ${file.length()}, path: $apkPath")
        }
        val buffer = ByteArray(65537)
        file.seek(file.length() - 65537L)
        file.readFully(buffer)

        val bytes = buffer.toByteString(0, buffer.size)
        if (!bytes.endsWith(channelMagic)) {
            return null
        }

        // Tail layout is [comment length][channel][channel size][magic], with sizes as
        // little-endian 16-bit values. channelSz counts the channel bytes plus 2, so a 3-byte
        // channel gives channelSz 5 and commentSz 11 (3 + 2 + the 6-byte magic).
        val channelStartIndex = bytes.size - channelMagic.size - 2
        val channelSz = bytes.readShort(channelStartIndex)
        // This bound keeps commentStartIndex at 0 or above. The largest allowed value, 65529, puts
        // it exactly at the buffer start.
        if (channelSz > 0xffff - channelMagic.size) {
            throw IOException("Illegal channel sz: $channelSz, path: $apkPath")
        }
        val commentStartIndex = channelStartIndex - channelSz
        val commentSz = bytes.readShort(commentStartIndex)
        // The comment length must reach exactly to the end of the file, so the comment holds only
        // channel, size and magic.
        if (2 + commentStartIndex + commentSz != bytes.size) {
            throw IOException("Illegal comment sz: $commentSz, path: $apkPath")
        }

        val channelIndex = 2 + commentStartIndex
        return bytes.substring(channelIndex, bytes.size - channelMagic.size - 2).utf8()
    } finally {
        Closeables.closeQuietly(file)
    }
}

fun ByteBuffer.readUnsignedShort(pos: Int): Int =
    getShort(pos).toInt() and 0xffff

/**
 * Unsigned 32-bit/4-byte integers are represented as Long.
 */
fun ByteBuffer.readUnsignedInt(pos: Int): Long = getInt(pos).toLong() and 0xffffffffL

/**
 * Reads the tail of [file] that may hold the ZIP End of Central Directory (EoCD) record and
 * returns the offset of the record within the returned little-endian buffer, together with
 * that buffer.
 *
 * @throws IOException if EoCD was not found
 */
@Throws(IOException::class)
fun findEndOfCentralDirectory(file: RandomAccessFile): Pair<Int, ByteBuffer> {
    val fileSize = file.length()
    if (fileSize < 22) {
        throw IOException("File is too short: $fileSize")
    }

    // ZIP End of Central Directory (EOCD) record is located at the very end of the ZIP archive,
    // followed only by a comment of up to 65535 bytes. Read the maximum possible length of the
    // EOCD record.
    val maxCommentSize = Math.min(65535L, fileSize - 22).toInt()
    val bufferSize = 22 + maxCommentSize
    val buffer = ByteBuffer.allocate(bufferSize)
    buffer.order(ByteOrder.LITTLE_ENDIAN)
    file.seek(fileSize - buffer.capacity())
    file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity())

    val eocd = findEocdOffset(buffer) ?: throw IOException("ZIP End of Central Directory record not found")
    // first points just past the fixed 22-byte part, so this is the record start within the
    // buffer. For a 1,000,000-byte file with no comment, the buffer holds the last 65557 bytes and
    // the record starts at 65535.
    val eocdOffset = eocd.first - 22
    return Pair.create(eocdOffset, buffer)
}

/**
 * Searches backwards from the end of the buffer for the ZIP End of Central Directory signature
 * whose comment length takes up exactly the remaining bytes of the buffer.
 *
 * @return [(eocdOffset + 22, commentLength)], or `null` if not found.
 */
fun findEocdOffset(buffer: ByteBuffer): Pair<Int, Int>? {
    val archiveSize = buffer.capacity()
    if (archiveSize < 22) {
        return null
    }
    val eocdWithEmptyCommentStartPosition = archiveSize - 22
    // The comment length is an unsigned 16-bit field, which bounds the search.
    val maxScanSize = Math.min(eocdWithEmptyCommentStartPosition, 0xffff)
    for (scanSize in 0..maxScanSize) {
        val eocdOffset = eocdWithEmptyCommentStartPosition - scanSize
        if (buffer.getInt(eocdOffset) == 0x06054b50) {
            val commentLength = buffer.readUnsignedShort(eocdOffset + 20)
            // Requiring the length field to cover exactly the bytes after the record rejects
            // signature bytes that happen to sit inside a comment.
            if (commentLength == scanSize) {
                return Pair.create(eocdOffset + 22, commentLength)
            }
        }
    }
    return null
}

/**
 * Returns the position at which ZIP Central Directory starts in the archive. The buffer's
 * position must be set to the start of the EOCD record.
 */
@Throws(IOException::class)
fun readCentralDirectoryOffset(zipContents: ByteBuffer, eocdStartOffset: Int): Long {
    // ZIP End of Central Directory (EOCD) record (See ZIP spec for details):
    // Size     Field
    // 4 bytes  Signature.
    // 2 bytes  Number of this disk
    // 2 bytes  Disk where central directory starts
    // 2 bytes  Number of central directory records on this disk
    // 2 bytes  Total number of central directory records
    // 4 bytes  Size of central directory
    // 4 bytes  Offset of start of central directory
    // 2 bytes  Comment length
    // <variable> Comment

    // Read ZIP Central Directory start offset.
    val cdOffset: Long = zipContents.readUnsignedInt(zipContents.position() + 16)
    val cdStartOffset: Long = cdOffset
    if (cdStartOffset > eocdStartOffset) {
        throw IOException(
            "ZIP Central Directory offset out of range: " + cdStartOffset + ". ZIP End of" +
                " Central Directory offset: " + eocdStartOffset
        )
    }

    // The Central Directory must end exactly where the EOCD record starts.
    val cdAndPrefixSize = eocdStartOffset - cdStartOffset
    val cdSize: Long = zipContents.readUnsignedInt(zipContents.position() + 12)
    if (cdSize != cdAndPrefixSize.toLong()) {
        throw IOException("ZIP Central Directory is not immediately followed by End of" +
                " Central Directory")
    }
    return cdStartOffset
}

@Throws(IOException::class)
fun readSigningBlockPairs(apkPath: String): SparseArray<Buffer> {
    val pairs = SparseArray<Buffer>()
    val file = RandomAccessFile(apkPath, "r")
    try {
        // Find the ZIP End of Central Directory record
        val eocd = findEndOfCentralDirectory(file)
        val zipContents = eocd.second
        // readCentralDirectoryOffset reads fields relative to this position. The offset passed
        // below is the same record start as a file offset: buffer offset 65535 with a 65557-byte
        // buffer in a 1,000,000-byte file is 999,978.
        zipContents.position(eocd.first)

        // Read the ZIP Central Directory offset from ZIP End of Central Directory record.
        val cdOffset: Long = readCentralDirectoryOffset(
            zipContents,
            (eocd.first.toLong() + (file.length() - zipContents.capacity())).toInt()
        )
        // Read the APK Signing Block by observing that APK Signing Block is immediately
        // before the ZIP Central Directory.
        if (cdOffset < 32) {
            // 32 is the 24-byte footer plus the leading 8-byte size field, the smallest possible
            // block.
            throw IOException("APK too small for APK Signing Block. ZIP Central Directory offset: $cdOffset")
        }
        // Read the magic and offset in file from the footer section of the block:
        // * uint64:   size (excluding this field)
        // * 16 bytes: magic
        val footer =
            ByteBuffer.allocate(24)
        footer.order(ByteOrder.LITTLE_ENDIAN)
        file.seek(cdOffset - footer.capacity())
        file.readFully(footer.array(), footer.arrayOffset(), footer.capacity())

        if ((footer.getLong(8) != 2334950737559900225L) ||
            (footer.getLong(16) != 3617552046287187010L)) {
            throw IOException("No APK Signing Block before ZIP Central Directory")
        }

        // Check that the APK Signing Block size in the footer is within range.
        val apkSigBlockSizeInFooter = footer.getLong(0)
        // The size excludes its own 8-byte field but includes the footer, so it is at least 24,
        // and the upper bound keeps 8 + size within Int. A size of 4096 gives a 4104-byte block
        // ending at cdOffset.
        if ((apkSigBlockSizeInFooter < footer.capacity()) ||
            (apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8)) {
            throw IOException("APK Signing Block size out of range: $apkSigBlockSizeInFooter")
        }
        val totalSize = (8 + apkSigBlockSizeInFooter).toInt()
        val apkSigBlockOffset = cdOffset - totalSize
        if (apkSigBlockOffset < 0) {
            throw IOException("APK Signing Block offset out of range: $apkSigBlockOffset")
        }

        // Read the APK Signing Block.
        val apkSigBlock =
            ByteBuffer.allocate(totalSize)
        apkSigBlock.order(ByteOrder.LITTLE_ENDIAN)
        file.seek(apkSigBlockOffset)
        file.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity())
        // Reading the header advances past the 8-byte size, so entry parsing starts at offset 8.
        val apkSigBlockSizeInHeader = apkSigBlock.long
        if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
            throw IOException("APK Signing Block sizes in header and footer do not match: $apkSigBlockSizeInHeader vs $apkSigBlockSizeInFooter")
        }

        // Exclude the footer so that only the id-value entries remain.
        apkSigBlock.limit(apkSigBlock.limit() - footer.capacity())
        var entryCount = 0
        while (apkSigBlock.hasRemaining()) {
            entryCount++
            if (apkSigBlock.remaining() < 8) {
                throw IOException("Insufficient data to read size of APK Signing Block entry #$entryCount")
            }
            val nextEntrySize = apkSigBlock.long
            // Each entry is an 8-byte length followed by a 4-byte id and its value. The length
            // covers id and value, so it must hold at least the id.
            if (nextEntrySize < 4 || nextEntrySize > Integer.MAX_VALUE) {
                throw IOException("APK Signing Block entry #$entryCount size out of range: $nextEntrySize")
            }
            var nextEntry = nextEntrySize.toInt()
            // Computed before the id is read, so it points at the next entry's length field.
            val nextEntryPos = apkSigBlock.position() + nextEntry
            if (nextEntry > apkSigBlock.remaining()) {
                throw IOException("APK Signing Block entry #$entryCount size out of range: $nextEntry, available: ${apkSigBlock.remaining()}")
            }
            val id = apkSigBlock.int
            // Skip the APK Signature Scheme v2 block.
            if (id != 0x7109871a) {
                val buffer = Buffer()
                // allocate() gives a backing array with offset 0, so the buffer position is also
                // the array index.
                buffer.write(apkSigBlock.array(),
                    apkSigBlock.position(),
                    nextEntry - 4)
                // A repeated id replaces the earlier value.
                pairs.put(id, buffer)
            }
            apkSigBlock.position(nextEntryPos)
        }
    } finally {
        Closeables.closeQuietly(file)
    }
    return pairs
}
