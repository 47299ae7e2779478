/*
 * Tests IHelpLocker as a reentrant, named lock with a lease. The test thread and one executor
 * thread compete for keys. The tests cover refusal while the lock is held, reentry counting,
 * takeover after the lease runs out, and timed or blocking waits. Each test uses its own key
 * because locks taken on the other thread are never released.
 */
package com.cytetor;

import static org.assertj.core.api.Assertions.assertThat;

import com.cytetor.common.concurrent.IHelpLocker;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class LockTest {
    /**
     * The executor has a single thread, so every inOtherThread call runs as the same second owner.
     */
    static ExecutorService other = Executors.newSingleThreadExecutor();

    @Autowired
    IHelpLocker locker;

    /**
     * Blocks until the call finishes on the other thread and returns its result; a failure
     * surfaces wrapped in ExecutionException.
     */
    static <T> T inOtherThread(Callable<T> call) throws Exception {
        return other.submit(call).get();
    }

    @AfterAll
    static void stop() {
        other.shutdownNow();
    }

    @Test
    void aHeldLockRefusesOtherThreadsUntilUnlocked() throws Exception {
        assertThat(locker.tryLock("A", 10000)).isTrue();
        assertThat(inOtherThread(() -> locker.tryLock("A", 10000))).isFalse();
        locker.unlock("A");
        assertThat(inOtherThread(() -> locker.tryLock("A", 10000))).isTrue();
    }

    @Test
    void theHolderReentersAndMustUnlockAsOftenAsItLocked() throws Exception {
        assertThat(locker.tryLock("B", 10000)).isTrue();
        assertThat(locker.tryLock("B", 10000)).isTrue();
        locker.unlock("B");
        // Two locks and one unlock leave the hold count at one, so the other thread is still
        // refused.
        assertThat(inOtherThread(() -> locker.tryLock("B", 10000))).isFalse();
        locker.unlock("B");
        assertThat(inOtherThread(() -> locker.tryLock("B", 10000))).isTrue();
    }

    @Test
    void aLeaseThatHasRunOutIsTakenOver() throws Exception {
        assertThat(locker.tryLock("C", 200)).isTrue();
        // Sleeps past the 200 ms lease, so the other thread can take the lock without any unlock.
        Thread.sleep(300);
        assertThat(inOtherThread(() -> locker.tryLock("C", 10000))).isTrue();
    }

    @Test
    void waitingForALock() throws Exception {
        assertThat(locker.tryLock("D", 10000)).isTrue();
        // The call with 700 fails while this thread holds D. The one with 5000 succeeds once D is
        // unlocked after about 300 ms.
        assertThat(inOtherThread(() -> locker.tryLock("D", 700, 10000))).isFalse();

        Future<Boolean> waiting = other.submit(() -> locker.tryLock("D", 5000, 10000));
        Thread.sleep(300);
        locker.unlock("D");
        assertThat(waiting.get()).isTrue();

        other.submit(() -> {
            Thread.sleep(300);
            locker.unlock("D");
            return null;
        });
        long start = System.currentTimeMillis();
        locker.lock("D", 10000);
        // The other thread frees D after about 300 ms, so lock must block about that long; 250
        // leaves room for timer slack.
        assertThat(System.currentTimeMillis() - start).isGreaterThanOrEqualTo(250);
    }
}
