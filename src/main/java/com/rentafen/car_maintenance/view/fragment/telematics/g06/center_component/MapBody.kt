/*
 * Shows a vehicle's position on a map embedded in Compose that the user cannot pan or zoom, with a
 * marker icon chosen by location permission, car model and GPS ability. G06MapView stacks the map
 * under a clickable box, and rememberMapViewWithLifecycle builds the map layout once and stores
 * the IMap from its async callback in Compose state. Only after that callback does it collect the
 * position flow. When a position is known it moves the camera to zoom 15 and redraws the marker,
 * loading the car image asynchronously when no descriptor is held; with no position it shows a
 * fixed point at zoom 3. The map layout follows the host lifecycle through an observer registered
 * in a DisposableEffect.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bigkoo.imageloader.ImageLoader
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.common.bean.isG08
import com.lanrifen.common.utils.ColorPicHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.repository.getResByDefaultCar
import com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component.dip2px
import com.dalviren.map.api.IMap
import com.dalviren.map.api.model.HBitmapDescriptor
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HMarkerOptions
import com.dalviren.map.utils.HBitmapDescriptorFactoryProxy
import com.dalviren.map.view.HMapViewLayout
import kotlinx.coroutines.flow.Flow

@Composable
fun G06MapView(
    modifier: Modifier,
    position: Flow<HLatLng>,
    haveVehicleLocationPermissions: () -> Boolean,
    carHasGPSAbility: Flow<Boolean>,
    clickMap: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The returned layout comes from remember, so the AndroidView factory hands over the same
        // instance across recompositions instead of creating a new map.
        val mapView =
            rememberMapViewWithLifecycle(position, haveVehicleLocationPermissions, carHasGPSAbility)
        AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize())
        // The full-size clickable box is drawn after the map, so it sits on top and takes every
        // tap, routing it to clickMap.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { clickMap() })
    }
}

@Composable
fun rememberMapViewWithLifecycle(
    carPosition: Flow<HLatLng>,
    haveVehicleLocationPermissions: () -> Boolean,
    carHasGPSAbility: Flow<Boolean>
): HMapViewLayout {
    val context = LocalContext.current
    // Held as Compose state so the async map callback's assignment triggers recomposition and
    // enables the marker branch below.
    val aMap = remember { mutableStateOf<IMap?>(null) }
    // Set in the image callback from the loaded bitmap; when non-null, the marker branch uses it
    // directly instead of starting another load.
    var carPis: HBitmapDescriptor? = remember { null }
    // Read inside the image callbacks, so they see the latest GPS ability value at the moment the
    // load finishes, not at the moment it started.
    val carHasGPSAbilityV = carHasGPSAbility.collectAsState(initial = false)

    // Position is only collected once the map exists; until then composition just builds the view
    // and observer below.
    if (aMap.value != null) {
        // Starts as null, so the first pass after the map is ready takes the fallback-center
        // branch until the flow emits.
        val positionBean = carPosition.collectAsState(initial = null)
        Log.i("positionBean", "positionBean:${positionBean}" + ",carPis:" + carPis)
        val positionV = positionBean.value
        aMap.value?.apply {
            if (positionV != null) {
                convertLatLng(positionV)
                mapStatusUpdate(positionV, 15f)
                val markerOptions = HMarkerOptions()
                markerOptions.setShowIconCenterInCenter(true)
                markerOptions.position(positionV)
                // The permission lambda is called again on every recomposition, so a newly granted
                // permission changes the icon on the next pass.
                if (haveVehicleLocationPermissions()) {//用户已经授权了车辆定位
                    if (carPis != null) {
                        markerOptions.icon(carPis)
                        clear()
                        addOverlay(markerOptions)
                    } else {//加载车模图片
                        // The image load is asynchronous; markerOptions is captured and its icon
                        // is set and added only inside the callbacks.
                        val theme =
                            ColorPicHelper.getResByDefaultCar("pic06_2")
                        var imageLoader = ImageLoader();
                        imageLoader.getBitmap(
                            context,
                            theme,
                            object : SimpleTarget<Bitmap>(
                                dip2px(60.dp),
                                dip2px(60.dp)
                            ) {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    Log.i("positionBean", "positionBean:onResourceReady," + "carHasGPSAbilityV:${carHasGPSAbilityV.value}")

                                    // Example: a non-G08 car always gets the loaded car bitmap; a
                                    // G08 gets it only when GPS ability is true, otherwise the
                                    // person icon.
                                    if (!VCPCarCommonRepository.instance.car.isG08()||(VCPCarCommonRepository.instance.car.isG08() && carHasGPSAbilityV.value)){
                                        carPis = HBitmapDescriptorFactoryProxy.fromBitmap(resource)
                                        markerOptions.icon(carPis)
                                        this@apply.clear()
                                        this@apply.addOverlay(markerOptions)
                                    }else{
                                        markerOptions.icon(
                                                HBitmapDescriptorFactoryProxy.fromResource(
                                                    R.drawable.icon_gps_manposition
                                                )
                                            )
                                        this@apply.clear()
                                        this@apply.addOverlay(markerOptions)
                                    }
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    Log.i("positionBean", "positionBean:onLoadFailed," + "carHasGPSAbilityV:${carHasGPSAbilityV.value}")
                                    // On a failed load, a G08 without GPS ability shows the person
                                    // icon; every other car falls back to the bundled car
                                    // drawable.
                                    if (VCPCarCommonRepository.instance.car.isG08()&&(VCPCarCommonRepository.instance.car.isG08() && !carHasGPSAbilityV.value)){
                                        markerOptions.icon(
                                            HBitmapDescriptorFactoryProxy.fromResource(
                                                R.drawable.icon_gps_manposition
                                            )
                                        )
                                        this@apply.clear()
                                        this@apply.addOverlay(markerOptions)
                                    }else{
                                        //车模
                                        markerOptions.icon(
                                            HBitmapDescriptorFactoryProxy.fromResource(
                                                R.drawable.ac_icon_car
                                            )
                                        )
                                        this@apply.clear()
                                        this@apply.addOverlay(markerOptions)
                                    }

                                }
                            }
                        )
                    }
                } else {
                    //未授权车辆定位，展示人的位置图标
                    markerOptions.icon(
                        HBitmapDescriptorFactoryProxy.fromResource(
                            R.drawable.icon_gps_manposition
                        )
                    )
                    clear()
                    addOverlay(markerOptions)
                }
            } else {
                // Fallback when no position has arrived: a fixed point at zoom 3, far wider than
                // the zoom 15 used for the car.
                val center: HLatLng = HLatLng(
                    31.949942,
                    106.485970
                )
                mapStatusUpdate(center, 3f)
            }
        }
    }

    // Created once per composition; the map callback turns off zoom and scroll gestures, leaving
    // the overlay box as the only touch handler.
    val mapView = remember {
        HMapViewLayout(context).apply {
            getMapAsync { map ->
                map.setZoomGesturesEnabled(false)
                map.setScrollGesturesEnabled(false)
                aMap.value = map
            }
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // Keyed on both lifecycle and view, so a new owner or view removes the old observer and
    // registers a new one.
    DisposableEffect(key1 = lifecycle, key2 = mapView) {
        val lifecycleObserver = mapView.getMapLifecycleObserver()
        lifecycle.addObserver(lifecycleObserver)
        // Removing the observer on dispose stops lifecycle events from reaching the map layout
        // once this composable leaves composition.
        onDispose {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }
    return mapView
}


/**
 * Maps host lifecycle events onto the layout's own methods; ON_START and ON_STOP fall into the
 * empty branch, and onCreate gets null as its saved state.
 */
fun HMapViewLayout.getMapLifecycleObserver(): LifecycleEventObserver =
    LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate(null)
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }
