/*
 * Turns each frame's media position into a system release time. It first smooths the time against
 * a sync point and then snaps it to the display's vsync grid. After a sync, later frames are
 * projected from the average frame duration. Any drift over 20 ms from the system clock starts a
 * new sync. Vsync times come from a shared singleton that samples Choreographer on its own thread.
 * a() must run before frames are timed, because it reads the refresh rate and starts vsync
 * sampling; b() stops the sampling.
 */
package com.google.android.exoplayer2.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.exoplayer2.util.ac;

@TargetApi(16)
public final class e {
   /**
    * f is the last position; g and h are the previous and current adjusted release times in ns; i
    * marks a valid sync point; j and k are the sync system and release times; l counts frames
    * since the sync.
    */
   private long f;
   private long g;
   private long h;
   private boolean i;
   private long j;
   private long k;
   private long l;
   private final WindowManager a;
   private final e.a c;
   private final e.b b_3;
   private long d;
   private long e_3;

   public e() {
      // With no Context there is no WindowManager, so results are smoothed but never snapped to
      // vsync.
      this((Context)null);
   }

   public e(@Nullable Context context) {
      if(context != null) {
         context = context.getApplicationContext();
         this.a = (WindowManager)context.getSystemService("window");
      } else {
         this.a = null;
      }

      if(this.a != null) {
         e.a listener;
         // The display listener needs API 17; below that, the refresh rate is read only when a()
         // runs.
         if(ac.SDK_INT >= 17) {
            listener = this.a(context);
         } else {
            listener = null;
         }

         this.c = listener;
         this.b_3 = e.b.a();
      } else {
         this.c = null;
         this.b_3 = null;
      }

      // This sentinel means the vsync duration is unknown, which turns off snapping until c()
      // reads the display.
      this.d = -9223372036854775807L;
      this.e_3 = -9223372036854775807L;
   }

   public void a() {
      // Clearing i makes the next frame start a new sync point.
      this.i = false;
      if(this.a != null) {
         this.b_3.b();
         if(this.c != null) {
            this.c.a();
         }

         this.c();
      }

   }

   public void b() {
      if(this.a != null) {
         if(this.c != null) {
            this.c.b();
         }

         this.b_3.c();
      }

   }

   public long a(long positionUs, long systemTimeNs) {
      long adjustedSystemTimeNs = systemTimeNs;
      // Converts µs to ns, so position 33,333 becomes 33,333,000 ns.
      long adjustedReleaseTimeNs = positionUs * 1000L;
      if(this.i) {
         // Only a changed position counts as a new frame; calling again with the same position
         // leaves l and g alone.
         if(positionUs != this.f) {
            ++this.l;
            this.g = this.h;
         }

         if(this.l >= 6L) {
            // With k = 0 and six frames spanning 200,000,000 ns, the average is 33,333,333 ns, and
            // the prediction is the previous adjusted time plus that.
            long averageFrameDurationNs = (adjustedReleaseTimeNs - this.k) / this.l;
            adjustedReleaseTimeNs = this.g + averageFrameDurationNs;
            if(this.b(adjustedReleaseTimeNs, systemTimeNs)) {
               this.i = false;
               adjustedSystemTimeNs = systemTimeNs;
               adjustedReleaseTimeNs = positionUs * 1000L;
            } else {
               // Shifts the sync system time by the media time elapsed since the sync.
               adjustedSystemTimeNs = this.j + adjustedReleaseTimeNs - this.k;
            }
         } else if(this.b(adjustedReleaseTimeNs, systemTimeNs)) {
            this.i = false;
            adjustedSystemTimeNs = systemTimeNs;
            adjustedReleaseTimeNs = positionUs * 1000L;
         }
      }

      if(!this.i) {
         // A new sync pairs the current release and system times and restarts the frame count.
         this.k = adjustedReleaseTimeNs;
         this.j = adjustedSystemTimeNs;
         this.l = 0L;
         this.i = true;
      }

      this.f = positionUs;
      this.h = adjustedReleaseTimeNs;
      if(this.b_3 != null && this.d != -9223372036854775807L) {
         systemTimeNs = this.b_3.a;
         // The sampler has no vsync time yet (not started, or reset on stop), so the unsnapped
         // time is returned.
         if(systemTimeNs == -9223372036854775807L) {
            return adjustedSystemTimeNs;
         } else {
            long snappedNs = a(adjustedSystemTimeNs, systemTimeNs, this.d);
            // Releases 80% of a vsync early: at 60 Hz, d is 16,666,666 and e_3 is 16,666,666 × 80
            // / 100 = 13,333,332 ns.
            return snappedNs - this.e_3;
         }
      } else {
         return adjustedSystemTimeNs;
      }
   }

   @TargetApi(17)
   private e.a a(Context context) {
      DisplayManager displayManager = (DisplayManager)context.getSystemService("display");
      return displayManager == null?null:new e.a(displayManager);
   }

   private void c() {
      Display display = this.a.getDefaultDisplay();
      if(display != null) {
         double defaultRefreshRate = (double)display.getRefreshRate();
         Double.isNaN(defaultRefreshRate);
         // A 60.0 Hz display gives 1e9 / 60 = 16,666,666 ns after truncation.
         long vsyncDurationNs = (long)(1.0E9D / defaultRefreshRate);
         this.d = vsyncDurationNs;
         this.e_3 = vsyncDurationNs * 80L / 100L;
      }

   }

   private boolean b(long releaseTimeNs, long systemTimeNs) {
      // Compares elapsed system time with elapsed media time since the sync; a gap over 20,000,000
      // ns in either direction counts as drift.
      long elapsedFrames = (systemTimeNs - this.j) - (releaseTimeNs - this.k);
      return Math.abs(elapsedFrames) > 20000000L;
   }

   // Picks the vsync time nearest to the given release time.
   private static long a(long releaseTimeNs, long vsyncTimeNs, long vsyncDurationNs) {
      // Division truncates toward zero, so a release before vsyncTimeNs lands on the grid point
      // above it, and the branch below then steps down one period. With vsync 1,000, period 100
      // and release 1,250, lower is 1,200 and upper is 1,300; the tie picks the lower one.
      long lowerVsyncTimeNs = vsyncTimeNs + (releaseTimeNs - vsyncTimeNs) / vsyncDurationNs * vsyncDurationNs;
      long upperVsyncTimeNs;
      if(releaseTimeNs <= lowerVsyncTimeNs) {
         upperVsyncTimeNs = lowerVsyncTimeNs;
         lowerVsyncTimeNs = upperVsyncTimeNs - vsyncDurationNs;
      } else {
         upperVsyncTimeNs = lowerVsyncTimeNs + vsyncDurationNs;
      }

      return upperVsyncTimeNs - releaseTimeNs < releaseTimeNs - lowerVsyncTimeNs?upperVsyncTimeNs:lowerVsyncTimeNs;
   }

   @TargetApi(17)
   private final class a implements DisplayManager.DisplayListener {
      private final DisplayManager b;

      public a(DisplayManager displayManager) {
         this.b = displayManager;
      }

      public void a() {
         // With a null Handler, display callbacks arrive on the calling thread's looper.
         this.b.registerDisplayListener(this, (Handler)null);
      }

      public void b() {
         this.b.unregisterDisplayListener(this);
      }

      @Override
      public void onDisplayAdded(int displayId) {
      }

      @Override
      public void onDisplayRemoved(int displayId) {
      }

      @Override
      public void onDisplayChanged(int displayId) {
         // Only the default display affects the refresh rate.
         if(displayId == 0) {
            e.this.c();
         }

      }
   }

   /**
    * One sampler is shared by every instance. It owns a handler thread, and all Choreographer work
    * runs there through messages 0, 1 and 2. A reference count lets several users start and stop
    * it.
    */
   private static final class b implements Handler.Callback, Choreographer.FrameCallback {
      private static final b b = new b();
      private int f;
      private Choreographer e;
      private final Handler c;
      private final HandlerThread d;
      /**
       * Volatile because doFrame writes it on the handler thread while frame timing reads it from
       * another thread.
       */
      public volatile long a;

      public static b a() {
         return b;
      }

      private b() {
         this.a = -9223372036854775807L;
         this.d = new HandlerThread("ChoreographerOwner:Handler");
         this.d.start();
         this.c = ac.a(this.d.getLooper(), this);
         // Choreographer.getInstance is per thread and needs a looper, so it is fetched on the
         // handler thread.
         this.c.sendEmptyMessage(0);
      }

      public void b() {
         this.c.sendEmptyMessage(1);
      }

      public void c() {
         this.c.sendEmptyMessage(2);
      }

      @Override
      public void doFrame(long frameTimeNanos) {
         this.a = frameTimeNanos;
         // Reposting with a 500 ms delay samples a vsync time about twice a second, not every
         // frame.
         this.e.postFrameCallbackDelayed(this, 500L);
      }

      @Override
      public boolean handleMessage(Message message) {
         switch(message.what) {
         case 0:
            this.d();
            break;
         case 1:
            this.e();
            break;
         case 2:
            this.f();
            break;
         default:
            return false;
         }

         return true;
      }

      private void d() {
         this.e = Choreographer.getInstance();
      }

      private void e() {
         ++this.f;
         // Only the first start posts the callback; later starts only raise the count.
         if(this.f == 1) {
            this.e.postFrameCallback(this);
         }

      }

      private void f() {
         --this.f;
         // Only the last stop removes the callback and clears the stored time.
         if(this.f == 0) {
            this.e.removeFrameCallback(this);
            this.a = -9223372036854775807L;
         }

      }
   }
}
