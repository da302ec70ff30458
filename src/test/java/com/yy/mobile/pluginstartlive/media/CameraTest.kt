/*
 * Exercises the anchor camera under Robolectric: the camera view model's switch, flash and mirror
 * controls, the preview lifecycle of the live page and of PreviewComponent, tap-to-focus on the
 * template view, and CameraPreview's handling of params and of a second instance. Every check
 * reads the one YLKCamera object, so each test starts from a reset Publisher, the default flavour
 * and host user 5. The computation scheduler is swapped for a TestScheduler before each test and
 * restored after it, so the switch throttle's window is crossed by moving a virtual clock instead
 * of waiting.
 */
package com.yy.mobile.pluginstartlive.media

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.DefaultFlavor
import com.teldafen.mobile.spdt.annotation.FaceDetectFlavor
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.mediaframework.CameraUtils.CameraFacing
import com.yy.mobile.pluginstartlive.AnchorLiveActivity
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.component.PreviewComponent
import com.yy.mobile.pluginstartlive.media.camera.CameraHolder
import com.yy.mobile.pluginstartlive.media.camera.CameraPreview
import com.yy.mobile.pluginstartlive.media.camera.PreviewParams
import com.yy.mobile.pluginstartlive.media.camera.YYCamera
import com.yy.mobile.pluginstartlive.media.detection.MTMobileFaceDetectionWrapper
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.YLKCamera
import com.yymobile.host.HostStart
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Camera controls, tap to focus, the preview component and the face-detect flavour. */
@RunWith(RobolectricTestRunner::class)
class CameraTest {

    /**
     * The same object is read before and after each page action, so counters such as startCount
     * and touchCount grow across the steps of one test.
     */
    private val camera = YLKCamera.getInstance()
    /**
     * Virtual clock: time moves only through advanceTimeBy, so the throttle window is measured in
     * steps the test chooses.
     */
    private val clock = TestScheduler()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        Publisher.getInstance().reset()
        // The flavour decides which face detector CameraPreview attaches, so it is set back here
        // and a flavour chosen by one test never carries into another.
        Spdt.setCurrentFlavor(DefaultFlavor())
        // The switch throttle runs on the computation scheduler: let the test move its clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        HostStart.startHost(5L)
    }

    @After
    fun tearDown() {
        // Restores the real schedulers so the TestScheduler does not reach other test classes.
        RxJavaPlugins.reset()
    }

    /**
     * Channel 9/9 goes in the intent; setup takes the activity through create, start and resume,
     * and the queued main-looper work is then drained.
     */
    private fun openPage() = Robolectric.buildActivity(AnchorLiveActivity::class.java,
        Intent().putExtra("channel_sid", 9L).putExtra("channel_ssid", 9L)).setup().also { idle() }

    @Test
    fun switchIsThrottledAndControlsReachTheCamera() {
        val page = openPage()
        val cameraModule = ViewModelProviders.of(page.get()).get(CameraViewModule::class.java)
        assertTrue(camera.isMirror)

        // Two switches in a row: the second falls inside the throttle window, so the camera makes
        // one switch, from front to back, and does not return to front.
        cameraModule.onSwitchCamera()
        cameraModule.onSwitchCamera()
        idle()
        assertEquals(CameraFacing.FacingBack, camera.bfjn())
        assertEquals(false, cameraModule.cameraFront.value)

        // Flash and mirror are not throttled: each call reaches the camera at once, with no idle
        // in between.
        cameraModule.onSwitchFlash()
        cameraModule.onSwitchMirror()
        assertTrue(camera.bfjg())
        assertFalse(camera.isMirror)

        // Within 1.5 s of the accepted tap nothing switches; after it the next tap does.
        clock.advanceTimeBy(1400, TimeUnit.MILLISECONDS)
        cameraModule.onSwitchCamera()
        idle()
        assertEquals(CameraFacing.FacingBack, camera.bfjn())
        // 1400 + 100 = 1500 ms after the accepted switch at clock time 0, so the window has ended
        // and this tap switches back to front.
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS)
        cameraModule.onSwitchCamera()
        idle()
        assertEquals(CameraFacing.FacingFront, camera.bfjn())
        assertEquals(true, cameraModule.cameraFront.value)
        // Back on the front camera the flash is off.
        assertFalse(camera.bfjg())
        assertEquals(false, cameraModule.flashOpen.value)
        page.pause().stop().destroy()
    }

    @Test
    fun previewRestartsAfterStopWithTheCurrentFacingButNotAfterABarePause() {
        val page = openPage()
        // Opening the page starts the preview exactly once.
        assertEquals(1, camera.startCount)

        // On the live page a pause followed by a resume keeps the preview running and does not
        // restart it.
        page.pause().resume()
        assertTrue(camera.isPreviewing)
        assertEquals(1, camera.startCount)

        ViewModelProviders.of(page.get()).get(CameraViewModule::class.java).onSwitchCamera()
        idle()
        // Stopping ends the preview; the start and resume after it restart it once, with the back
        // facing chosen by the switch before the stop instead of the default front.
        page.pause().stop()
        assertFalse(camera.isPreviewing)
        page.start().resume()
        assertTrue(camera.isPreviewing)
        assertEquals(2, camera.startCount)
        assertEquals(CameraFacing.FacingBack, camera.previewParams.facing)
        page.pause().stop().destroy()
    }

    @Test
    fun tapOnTheTemplateInALiveRoomShowsTheRingForwardsTheTouchAndReportsTheClick() {
        val page = openPage()
        val activity = page.get()
        val template = activity.findViewById<ViewGroup>(R.id.mobile_live_template)
        // The ring is the template's only ImageView child; single fails the test if there are none
        // or several.
        val ring = (0 until template.childCount).map { template.getChildAt(it) }.single { it is ImageView } as ImageView
        var clicks = 0
        // observeForever needs no lifecycle owner, so the counter sees every value posted while
        // the page is open.
        ViewModelProviders.of(activity).get(AnchorLiveViewModule::class.java).previewClicked.observeForever { clicks++ }

        // The room state is read at tap time, so flipping it between taps changes the outcome
        // without reopening the page.
        LiveRoomDataCenter.INSTANCE.state.setInLiveRoom(false)
        tap(template, 100f, 200f)
        assertEquals(View.GONE, ring.visibility)
        assertEquals(0, camera.touchCount)
        assertEquals(0, clicks)

        LiveRoomDataCenter.INSTANCE.state.setInLiveRoom(true)
        tap(template, 100f, 200f)
        assertEquals(View.VISIBLE, ring.visibility)
        val params = ring.layoutParams as FrameLayout.LayoutParams
        val ringWidth = ring.drawable.intrinsicWidth
        // The ring is centred on the tap: its left margin is x minus half its width, and its right
        // margin is the template width beyond its right edge; for a ring 60 px wide tapped at x =
        // 100 that gives 70 on the left and template.width − 130 on the right.
        assertEquals(100 - ringWidth / 2, params.leftMargin)
        assertEquals(template.width - (100 + ringWidth / 2), params.rightMargin)
        assertEquals(1, camera.touchCount)
        assertEquals(1, clicks)

        // A drag is no tap: nothing reaches the camera or the observers; the next tap does.
        tap(template, 100f, 200f, toX = 300f)
        assertEquals(1, camera.touchCount)
        assertEquals(1, clicks)
        tap(template, 100f, 200f)
        assertEquals(2, camera.touchCount)

        // The ring hides again when its animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, ring.visibility)
        page.pause().stop().destroy()
    }

    /**
     * Sends DOWN at x, then MOVE and UP at toX, all with the same times and y; with toX equal to x
     * the gesture never moves and counts as a tap, while toX = 300 moves it 200 px and makes it a
     * drag.
     */
    private fun tap(view: View, x: Float, y: Float, toX: Float = x) {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX).forEach { (action, ex) ->
            val event = MotionEvent.obtain(time, time, action, ex, y, 0)
            view.dispatchTouchEvent(event)
            // Each obtained event goes back to MotionEvent's pool once it has been dispatched.
            event.recycle()
        }
    }

    @Test
    fun previewComponentStartsOnResumeStopsOnPauseAndReleasesOnDestroy() {
        // PreviewComponent sits in a bare FragmentActivity, so no live-page code takes part;
        // commitNow attaches it synchronously, and because the activity is already resumed the
        // preview is running before the assertions.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, PreviewComponent()).commitNow()
        val params = camera.previewParams
        assertTrue(camera.isPreviewing)
        assertEquals(720 to 1280, params.width to params.height)
        assertTrue(params.displayPortrait)
        assertEquals(CameraFacing.FacingFront, params.facing)

        // Unlike the live page, this component stops the preview on a bare pause.
        host.pause()
        assertFalse(camera.isPreviewing)
        host.resume()
        assertTrue(camera.isPreviewing)

        host.pause().stop().destroy()
        // Destroying releases the camera as well: bfiy() turns false and the holder no longer
        // returns a preview.
        assertFalse(camera.bfiy())
        assertNull(CameraHolder.getCameraPreview())
    }

    @Test
    fun previewSkipsUnchangedParamsAndAnotherInstanceTakesTheCameraOver() {
        val context = RuntimeEnvironment.getApplication()
        // Built straight on a FrameLayout with no activity, so only CameraPreview's own rules are
        // tested.
        val first = CameraPreview(FrameLayout(context))
        val params = PreviewParams(720, 1280, 24, YYCamera.CameraFacing.Front, true,
            YYCamera.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE)
        // Starting twice, or changing to params equal in every field, leaves startCount at 1: only
        // a real change restarts the camera.
        first.startPreview(params)
        first.startPreview(params)
        first.changePreviewParams(PreviewParams(720, 1280, 24, YYCamera.CameraFacing.Front, true,
            YYCamera.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE))
        assertEquals(1, camera.startCount)
        // Width, height and portrait differ here, so the camera restarts and the count reaches 2.
        first.changePreviewParams(PreviewParams(1280, 720, 24, YYCamera.CameraFacing.Front, false,
            YYCamera.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE))
        assertEquals(2, camera.startCount)
        assertEquals(1280, camera.previewParams.width)
        // Back to the first params: the camera goes back too.
        first.changePreviewParams(params)
        assertEquals(3, camera.startCount)
        assertEquals(720, camera.previewParams.width)

        // A second preview starts its own params; the holder then answers for it. The first one
        // counts as stopped, and its release leaves the second previewing.
        val second = CameraPreview(FrameLayout(context))
        second.startPreviewWithDefaults(false, false)
        assertEquals(4, camera.startCount)
        assertEquals(CameraFacing.FacingBack, camera.previewParams.facing)
        assertTrue(CameraHolder.getCameraPreview() === second)
        assertFalse(first.isPreviewStarted)
        first.release()
        assertTrue(camera.isPreviewing && second.isPreviewStarted)
        second.release()
        assertFalse(camera.bfiy())
    }

    @Test
    fun onlyTheFaceDetectFlavourGetsTheMeituDetector() {
        val context = RuntimeEnvironment.getApplication()
        // Creating and releasing a CameraPreview is enough to choose the face detection and the
        // publisher's filter library; under the default flavour from setUp neither is the MT one.
        CameraPreview(FrameLayout(context)).release()
        assertNull(camera.faceDetection)
        assertEquals(Publisher.VideoFilterLib.Default, Publisher.getInstance().videoFilterLib)

        // Only after the flavour changes does a new CameraPreview attach the MT detector and move
        // the publisher to the MT filter library.
        Spdt.setCurrentFlavor(FaceDetectFlavor())
        CameraPreview(FrameLayout(context)).release()
        assertTrue(camera.faceDetection is MTMobileFaceDetectionWrapper)
        assertEquals(Publisher.VideoFilterLib.MT, Publisher.getInstance().videoFilterLib)
    }
}
