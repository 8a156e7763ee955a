/*
 * Renders a camera-motion stream: it reads samples ahead of playback and decodes each 16-byte
 * sample into three floats. It passes each result, with its timestamp minus the stream offset, to
 * the listener set by message type 7. Both the position-reset override and p call w, which rewinds
 * the read-ahead bound and calls the listener's b().
 */
package com.google.android.exoplayer2.video.a;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.n;
import com.google.android.exoplayer2.util.ac;
import com.google.android.exoplayer2.util.q;

import java.nio.ByteBuffer;

public class b extends BaseRenderer {
   private final com.google.android.exoplayer2.b.e b = new com.google.android.exoplayer2.b.e(1);
   private long f;
   @Nullable
   private a e;
   private final n a = new n();
   private long d;
   private final q c = new q();

   public b() {
      super(5);
   }

   @Override
   public int a(Format format) {
      // Only the camera-motion MIME type gets a nonzero support value; every other format gets 0.
      return "application/x-camera-motion".equals(format.g)?4:0;
   }

   @Override
   public void a(int messageType, @Nullable Object message) throws ExoPlaybackException {
      // Message type 7 replaces the listener; the cast throws ClassCastException if the payload is
      // not an a. Any other type goes to the base class.
      if(messageType == 7) {
         this.e = (a)message;
      } else {
         super.a(messageType, message);
      }

   }

   @Override
   public boolean v() {
      return this.g();
   }

   @Override
   protected void a(Format[] formats, long offsetUs) {
      // The offset is kept so that listener timestamps are f - d, relative to the stream start.
      this.d = offsetUs;
   }

   @Override
   protected void a(long positionUs, boolean joining) {
      this.w();
   }

   @Override
   protected void p() {
      this.w();
   }

   @Override
   public void a(long positionUs, long elapsedRealtimeUs) {
      // Reads ahead until this.g() is true or the last sample time reaches 100,000 µs past the
      // position; at position 2,000,000 it keeps reading while f is below 2,100,000.
      while(!this.g() && this.f < 100000L + positionUs) {
         this.b.a();
         // Stops this call when the read result is not -4 or the buffer's c() flag is set.
         if(this.a(this.a, this.b, false) != -4 || this.b.c()) {
            return;
         }

         this.b.h();
         this.f = this.b.c;
         if(this.e != null) {
            // A sample that is not 16 bytes yields null and is skipped, but f has already advanced
            // past it.
            float[] result = this.a(this.b.b);
            if(result != null) {
               ((a)ac.a(this.e)).a(this.f - this.d, result);
            }
         }
      }

   }

   @Override
   public boolean u() {
      return true;
   }

   @Nullable
   private float[] a(ByteBuffer data) {
      if(data.remaining() != 16) {
         return null;
      } else {
         this.c.a(data.array(), data.limit());
         // Skips the first 4 bytes, so the three 4-byte values read next cover bytes 4 to 15 of
         // the sample.
         this.c.c(data.arrayOffset() + 4);
         float[] output = new float[3];

         for(int i = 0; i < 3; ++i) {
            output[i] = Float.intBitsToFloat(this.c.q());
         }

         return output;
      }
   }

   private void w() {
      // Resetting f to 0 lets the render loop read ahead again from any new position.
      this.f = 0L;
      if(this.e != null) {
         this.e.b();
      }

   }
}
