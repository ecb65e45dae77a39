/*
 * Stores string keys and LazyValue values in a memory-mapped file, with an in-memory HashMap that
 * serves reads. Every public call passes through withLock with a target stage. withLock advances
 * loading one step at a time (map the file, restore pointers or load entries), then runs the
 * call's block with a lock session that covers threads and, after openFiles, processes. Writes
 * merge into the map first, then either append the new records after the existing data or rebuild
 * the whole file from the map. In multi-process mode, syncFromFile re-reads meta and entries
 * whenever meta reports it is dirty.
 */
package com.bilibili.lib.blkv.internal.kv

import app.kv.mmap.core.KvStore
import kv.mmap.MapByteBuffer
import kv.mmap.MappedFile
import app.kv.mmap.core.openMapFile
import app.kv.mmap.core.wrap
import com.bilibili.lib.blkv.internal.KvBackend
import com.bilibili.lib.blkv.internal.alignSize
import com.bilibili.lib.blkv.internal.kvPairSize
import com.bilibili.lib.blkv.internal.logger
import com.bilibili.lib.blkv.internal.lock.MixedLock
import com.bilibili.lib.blkv.internal.lock.MixedLockState
import com.bilibili.lib.blkv.internal.lock.asLockLike
import com.bilibili.lib.blkv.internal.lock.closeWithWarn
import com.bilibili.lib.blkv.internal.lock.createProcessLock
import com.bilibili.lib.foundation.util.Closeables
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * wantedInitialSize is read only when the mapped file is smaller than one page; openFiles then
 * aligns it and allocates that many bytes.
 */
internal class KVs(private val file: File, private val multiProcess: Boolean, private val wantedInitialSize: Int) :
    KvStore, KvBackend {

    override fun close() {
        // withLock(-1) sets stage to -1 under the exclusive thread lock. If stage is already -1,
        // no thread lock is taken, so the close step runs only when the session holds a lock.
        withLock(-1) { info, _ ->
            try {
                if (info.thread.current() != MixedLockState.NO_LOCK && ::mapFile.isInitialized) {
                    Closeables.close(mapFile)
                    Closeables.close(buffer)
                }
            } finally {
                // Runs in finally so the session is released even when closing the file or buffer
                // throws.
                info.closeWithWarn()
            }
        }
    }

    // Loading is lazy and advances step by step:
    // -1 closed, 0 nothing opened, 1 file mapped, 2 pointers restored from meta, 3 entries loaded.
    private var stage = 0
    /**
     * Assigned at the end of openFiles, so close sees isInitialized only after mapping has
     * succeeded.
     */
    private lateinit var mapFile: MappedFile
    /**
     * Counts records in the file that later records for the same key have superseded. It is reset
     * on reload and on rebuild, and needsCompaction compares it against the live entry count.
     */
    private var wasted = 0
    /**
     * In-memory copy of the file's meta. limit marks the end of written data, and syncFromFile
     * replaces this copy with the meta it reads back.
     */
    private lateinit var meta: MetaInfo
    private val lock = MixedLock(ReentrantReadWriteLock().asLockLike())
    private lateinit var buffer: MapByteBuffer
    /**
     * A null value marks a removed key: get falls back to defVal for it, and rebuild drops it.
     */
    private val map = HashMap<String, LazyValue>()

    /**
     * Returns defVal both when the key is absent and when its value is null. The cast is
     * unchecked.
     */
    override fun <T> get(key: String, defVal: T): T = loadAndGet { (map[key]?.value ?: defVal) as T }

    /**
     * IO errors from loading or syncing are logged, not thrown, so block still runs on whatever
     * the map holds. The inclusive thread lock lets concurrent readers share access.
     */
    private fun <R> loadAndGet(block: () -> R): R = withLock(3) { info, err ->
        try {
            var e = err
            if (e == null) {
                try {
                    syncFromFile(info, true)
                } catch (ex: IOException) {
                    e = ex
                }
            }
            if (e != null) {
                logger.log(e) { "IO failed when sync." }
            }
            info.thread.acquire(MixedLockState.INCLUSIVE_LOCK)
            block()
        } finally {
            info.closeWithWarn()
        }
    }

    override fun getAll(): Map<String, *> {
        // Copies into a new map so callers never iterate the live map outside the lock.
        return loadAndGet {
            val ret = HashMap<String, Any?>(map.size)
            for ((key, pair) in map) {
                ret[key] = pair.value
            }
            return@loadAndGet ret
        }
    }

    override fun putAll(clear: Boolean, extra: Map<String, LazyValue>, changedKeys: ArrayList<String>): Boolean =
        withLock(3)
        { info, err ->
            try {
                // Exclusive thread and process locks come first, so the merge runs against data
                // already synced from other processes.
                info.thread.transitionTo(MixedLockState.EXCLUSIVE_LOCK)
                var e = err
                var needSync = false
                if (e == null) {
                    try {
                        info.process.transitionTo(MixedLockState.EXCLUSIVE_LOCK)
                        needSync = syncFromFile(info, true)
                    } catch (ex: IOException) {
                        e = ex
                    }
                }
                if (e != null) {
                    // On IO failure the values still reach memory, but nothing is written and
                    // false is returned.
                    map.putAll(extra)
                    logger.log(e, "IO failed.")
                } else {
                    val wasted = mergeInto(map, extra, clear, changedKeys)
                    if (changedKeys.isEmpty()) {
                        return@withLock true
                    }
                    try {
                        // A full rebuild happens on clear, after a dirty sync, or when compaction
                        // is due. For example, 3 entries with wasted 5 plus 2 newly wasted gives 7
                        // > 6, so the file is rebuilt.
                        writeAll(clear || needSync || needsCompaction(wasted), extra)
                        this.wasted += wasted
                        return@withLock true
                    } catch (ex: IOException) {
                        logger.log(ex, "IO failed when write sync.")
                    }
                }
                return@withLock false
            } finally {
                info.closeWithWarn()
            }
        }

    override fun putAllAsync(clear: Boolean, extra: Map<String, LazyValue>, executor: Executor, callback: (ArrayList<String>) -> Unit) = withLock(3)
    { info, err ->
        var needSync = false
        // Mirrors putAll up to the merge on the caller's thread. Only the file write moves to the
        // executor.
        info.thread.transitionTo(MixedLockState.EXCLUSIVE_LOCK)
        var e = err
        if (e == null) {
            try {
                info.process.transitionTo(MixedLockState.EXCLUSIVE_LOCK)
                needSync = syncFromFile(info, true)
            } catch (ex: IOException) {
                e = ex
            }
        }
        if (e != null) {
            map.putAll(extra)
            logger.log(e, "IO failed.")
            info.closeWithWarn()
        } else {
            val changedKeys = arrayListOf<String>()
            val wasted = mergeInto(map, extra, clear, changedKeys)
            if (changedKeys.isEmpty()) {
                info.closeWithWarn()
                return@withLock
            }
            // Releasing the thread lock lets other threads read the merged map while the write
            // runs. The process lock stays in the session until the task's finally.
            info.thread.transitionTo(MixedLockState.NO_LOCK)
            executor.execute {
                try {
                    writeAll(clear || needSync || needsCompaction(wasted), extra)
                    this.wasted += wasted
                } catch (ex: IOException) {
                    logger.log(ex, "IO failed when write async.")
                } finally {
                    info.closeWithWarn()
                }
                // Runs after the session is closed, even when the write failed. It is not called
                // on an early IO error or when nothing changed.
                callback(changedKeys)
            }
        }
    }

    /**
     * Accepts sizes from 28 to 536870911 and leaves dataEnd at the requested size. Capacity
     * doubles until it fits: with capacity 4096 and size 10000, it goes 8192 and then 16384,
     * allocating 12288 bytes starting at offset 4096.
     */
    private fun ensureCapacity(size: Int) {
        if (28 > size || size > 536870911) {
            throw IOException("Size overflow: $size")
        }

        val prevCap = buffer.capacity()
        if (prevCap < size) {
            var newCap = prevCap * 2
            while (newCap < size) {
                newCap *= 2
            }
            mapFile.allocate(prevCap, newCap - prevCap)
            remapBuffer(newCap)
            meta.bufferSize = newCap
        }
        buffer.setDataEnd(size)
    }

    private fun restorePointers(info: MixedLock.LockSession) {
        // Used only when the target stage is 2. Both pointers sit at meta.limit, so appends follow
        // the existing data without decoding it.
        buffer.setDataStart(meta.limit)
        buffer.setDataEnd(meta.limit)
    }

    private fun writeAll(clear: Boolean, extra: Map<String, LazyValue>) {
        if (clear) {
            rebuild()
        } else {
            // Appends the new records after the current data end, then records the new end in
            // meta.
            ensureCapacity(buffer.dataEnd() + extra.kvPairSize())
            for ((key, entry) in extra) {
                buffer.writeKV(key, entry)
            }
            meta.limit = buffer.dataEnd()
            meta.writeTo(buffer, clear)
        }
    }

    /**
     * Decodes the bytes between the data pointers using the reader picked by meta's protocol. A
     * later record for the same key overwrites the earlier one and counts as wasted. On malformed
     * input it returns false, and entries decoded before the failure stay in the map.
     */
    private fun readEntries(meta: MetaInfo): Boolean {
        try {
            val byteArray = ByteArray(buffer.limit())
            buffer.readInto(byteArray)
            val input = byteArray.wrap()
            val reader = meta.protocol.reader
            while (input.hasRemaining()) {
                val (name, value) = reader(input)
                if (map.put(name, value) != null) {
                    wasted++
                }
            }
        } catch (e: IllegalArgumentException) {
            logger.log(e, "File '${file.name}' destroyed, try rebuilt")
            return false
        } catch (e: IndexOutOfBoundsException) {
            logger.log(e, "File '${file.name}' destroyed, try rebuilt")
            return false
        }
        return true
    }

    /**
     * Stage is checked once without a lock and again under the exclusive lock. From 0 to 3:
     * openFiles moves it to 1, stage 1 does nothing for target 3, then stage 2 clears the map and
     * initializes to reach 3. A closed store gives "Closed". IOExceptions go to block rather than
     * propagating, so block always releases the session.
     */
    private fun <R> withLock(stage: Int, info: MixedLock.LockSession = lock.beginSession(), block: (MixedLock.LockSession, IOException?) -> R): R {
        var err: IOException? = null
        try {
            if (this.stage != stage) {
                info.thread.transitionTo(MixedLockState.EXCLUSIVE_LOCK)
                if (this.stage == stage) {
                    info.thread.release()
                } else if (stage != -1) {
                    var valid = true
                    while (this.stage < stage) {
                        when (this.stage) {
                            -1 -> {
                                valid = false
                                break
                            }
                            0 -> openFiles(info)
                            1 -> if (stage == 2) restorePointers(info)
                            2 -> {
                                map.clear()
                                wasted = 0
                                if (stage == 3) initialize(info)
                            }
                        }
                        this.stage++
                    }
                    if (!valid) {
                        info.thread.release()
                        throw IOException("Closed")
                    }
                } else {
                    this.stage = -1
                }
            }
        } catch (e: IOException) {
            err = e
        }
        return block(info, err)
    }

    /**
     * Compaction is due when wasted records exceed twice the live entries. For example, wasted 6
     * plus 3 is 9, which exceeds 2 × 4 = 8 for four entries.
     */
    private fun needsCompaction(extra: Int) = (wasted + extra) > (map.size * 2)

    private fun remapBuffer(size: Int) {
        val oldBuffer = buffer
        // remap replaces the buffer object, so the data pointers are carried over by hand.
        val newBuffer = oldBuffer.remap(size)
        // The new buffer keeps the old buffer's data start and end.
        newBuffer.setDataEnd(oldBuffer.dataEnd())
        newBuffer.setDataStart(oldBuffer.dataStart())
        buffer = newBuffer
    }

    private fun rebuild() {
        // Sized for every map entry, including null ones that the loop then drops.
        ensureCapacity(map.kvPairSize() + 28)
        buffer.setDataStart(28)
        val iter = map.iterator()
        while (iter.hasNext()) {
            val (key, entryAndSize) = iter.next()
            if (entryAndSize.value == null) {
                iter.remove()
                continue
            }
            buffer.writeKV(key, entryAndSize)
        }
        // Trims the end to where writing stopped. A new generation is written, and syncFromFile
        // compares generations through isSameGeneration.
        buffer.setDataEnd(buffer.dataStart())
        wasted = 0
        meta.limit = buffer.dataEnd()
        meta.writeTo(buffer, newGeneration = true)
    }

    /**
     * @return true if dirty
     */
    private fun syncFromFile(info: MixedLock.LockSession, reloadEntryInProcessRestore: Boolean): Boolean {
        // Checks dirtiness twice, first under the inclusive and then under the exclusive thread
        // lock, and skips reloading when the process lock reports canUpgrade.
        if (!multiProcess) {
            return false
        }

        info.thread.acquire(MixedLockState.INCLUSIVE_LOCK)
        if (info.process.canUpgrade() || !meta.isDirty(buffer)) {
            return false
        }

        info.thread.acquire(MixedLockState.EXCLUSIVE_LOCK)
        if (info.process.canUpgrade() || !meta.isDirty(buffer)) {
            return false
        }

        info.process.acquire(MixedLockState.INCLUSIVE_LOCK)
        // An unreadable meta counts as dirty
        var dirty = true
        buffer.meta()?.let {
            dirty = false
            val oldBuffer = buffer
            val remapNeeded = it.bufferSize != oldBuffer.capacity()
            if (remapNeeded) {
                // Follows a capacity change that the file's meta records.
                buffer = oldBuffer.remap(it.bufferSize)
            }
            buffer.setDataEnd(it.limit)
            if (reloadEntryInProcessRestore) {
                // On a matching generation, the map is cleared and everything is re-read from
                // offset 28. Otherwise, after a remap, reading starts at the old buffer's data
                // end.
                if (it.isSameGeneration(meta)) {
                    map.clear()
                    wasted = 0
                    buffer.setDataStart(28)
                } else if (remapNeeded) {
                    buffer.setDataStart(oldBuffer.dataEnd())
                }
                if (!readEntries(it)) {
                    dirty = true
                }
            }
            meta = it
        }
        // true makes putAll and putAllAsync rewrite the whole file.
        return dirty
    }

    private fun openFiles(info: MixedLock.LockSession) {
        // The process lock is installed before taking it exclusively, so setup runs under that
        // lock.
        val mappedFile = openMapFile(file, readonly = false)
        lock.currentLock = mappedFile.createProcessLock(multiProcess)
        info.process.transitionTo(MixedLockState.EXCLUSIVE_LOCK)
        val cap = mappedFile.size.let {
            // Files smaller than one page are grown to the aligned wanted size.
            if (it >= MapByteBuffer.pageSize) {
                it
            } else {
                alignSize(wantedInitialSize).also {
                    mappedFile.allocate(0, it)
                }
            }
        }

        buffer = mappedFile.map(0, cap)
        // When meta's recorded size differs from the mapped capacity, the capacity is written both
        // into meta and into the file at offset 20. If no meta can be read, rebuiltMeta supplies a
        // new one.
        buffer.meta()?.let {
            if (it.bufferSize != buffer.capacity()) {
                it.bufferSize = buffer.capacity()
                buffer.putIntAt(20, buffer.capacity())
            }
            meta = it
        } ?: buffer.rebuiltMeta().also { meta = it }
        mapFile = mappedFile
    }

    private fun initialize(info: MixedLock.LockSession) {
        info.process.acquire(MixedLockState.EXCLUSIVE_LOCK)
        var rebuild = false

        if (multiProcess) {
            // Another process may have written since openFiles, so meta is read again. If it
            // cannot be read, the file is rebuilt.
            rebuild = buffer.meta()?.also { meta = it } == null
        }

        if (!rebuild) {
            buffer.setDataStart(28)
            buffer.setDataEnd(meta.limit)
            // A parse failure or too much waste turns loading into a rebuild.
            if (!readEntries(meta) || needsCompaction(0)) rebuild = true
        }

        if (rebuild) rebuild()

        // Halves large buffers that are mostly empty. With a 4096-byte page, capacity 65536 and
        // dataStart 8000, 32000 ≤ 65536, so the buffer is remapped to 32768. It shrinks at most
        // once per initialize.
        if (buffer.capacity() >= MapByteBuffer.pageSize * 4) {
            val desired = buffer.dataStart() * 4
            if (desired <= buffer.capacity()) {
                val newCap = buffer.capacity() / 2
                remapBuffer(newCap)
                meta.bufferSize = newCap
                meta.writeTo(buffer, newGeneration = false)
            }
        }
    }

    companion object {
        @Synchronized
        fun open(file: File, multiProcess: Boolean, wantedInitialSize: Int): KVs {
            return (cacheMap[file]?.get()
                ?: KVs(file, multiProcess, wantedInitialSize).also {
                    cacheMap[file] = WeakReference(it)
                })
        }

        /**
         * Weak references let unused stores be collected. A cleared entry is replaced on the next
         * open.
         */
        private val cacheMap = hashMapOf<File, WeakReference<KVs>>()
    }

    override fun toString(): String {
        return "KVs(file=$file, multiProcess=$multiProcess, meta=$meta, mapSize=${map.size}, wasted=$wasted)"
    }

    /**
     * Returns how many existing keys were replaced. With clear, changedKeys gets each key whose
     * value differs, a missing key counting as null, and 0 is returned: base {a=1,b=2} with delta
     * {b=2,c=3} gives [a,c].
     */
    private fun mergeInto(
        base: MutableMap<String, LazyValue>,
        delta: Map<String, LazyValue>,
        clear: Boolean,
        changedKeys: ArrayList<String>
    ): Int {
        var wasted = 0
        if (clear) {
            for (key in (base.keys + delta.keys)) {
                if (base[key] != delta[key]) changedKeys.add(key)
            }
            base.clear()
            base.putAll(delta)
        } else {
            for ((key, value) in delta) {
                val prev = base.put(key, value)
                if (prev != value) changedKeys.add(key)
                if (prev != null) ++wasted // Old value wasted
            }
        }
        return wasted
    }
}
