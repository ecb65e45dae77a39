/*
 * Shows the parking self-check error screen. It lists four check items whose states come from the
 * error codes, and it runs a countdown hint telling the user how long they have to adjust. The
 * latest result already held by the activity-scoped view model fills the list at once. After that,
 * an observer either goes to the parking screen when a later check succeeds or rebuilds the list
 * on each new error. The countdown subscription is stored so that restarting it or leaving the
 * view disposes of it.
 */
package com.rentafen.car_maintenance.view.fragment.spa.z03_one_key_parking

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater

import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.ParkSelfCheckAdapter
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.data.ui.ParkSelfCheckItem
import com.rentafen.car_maintenance.databinding.FragmentParkingErrorBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseMvvmFragment
import com.rentafen.toolkit.rx.RxJavaUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CarMaintenancParkingErrorFragment :
    BaseMvvmFragment<FragmentParkingErrorBinding, CarMaintenanceParkingViewModel>() {

    override fun createViewModel(): CarMaintenanceParkingViewModel {
        return ViewModelProvider(requireActivity(), DefaultFactory.instance)
            .get(CarMaintenanceParkingViewModel::class.java)
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_parking_error
    }

    /**
     * Holds the current countdown subscription. It is set in onSubscribe and cleared through
     * stopTime.
     */
    private var disposable: Disposable? = null

    val adapter = ParkSelfCheckAdapter()

    override fun initView() {
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.change_image_transform)
        mViewDataBinding.viewmodel = mViewModel
        mViewDataBinding.rvContent.adapter = adapter

        // Reading the current value first fills the list from a result that arrived before this
        // screen opened.
        val mvvmliveData = mViewModel.parkSelfCheckResult()
        mvvmliveData.value?.let {
            if (it is ParkSelfCheckCallBack.ParkSelfCheckError) {
                updateAdapter(it)
            }
        }
        startTiming()

        // The observer is tied to the fragment's own lifecycle rather than viewLifecycleOwner.
        mViewModel.parkSelfCheckResult().observe(this) {
            if (it is ParkSelfCheckCallBack.ParkSelfCheckSuccessful) {
                findNavController().navigate(
                    R.id.action_carMaintenancParkingErrorFragment_to_carMaintenancParkingFragment,
                    null, null,
                    FragmentNavigatorExtras(
                        mViewDataBinding.ivCar to getString(R.string.anim_share_car_name)
                    )
                )
            } else if (it is ParkSelfCheckCallBack.ParkSelfCheckError) {
                updateAdapter(it)
            }
        }
    }

    // The first matching error code decides the state of each self-check item
    fun updateAdapter(selfCheckCallBack: ParkSelfCheckCallBack.ParkSelfCheckError?) {
        // A null error leaves the list as it is.
        selfCheckCallBack ?: return
        val list = ArrayList<ParkSelfCheckItem>()
        // The codes are checked in a fixed order (10005, then 10009..10011, then 10007, then
        // 10008), not by their position in errorOptions. So if the options hold 10007 first and
        // 10005 later, the 10005 branch wins.
        selfCheckCallBack.errorOptions.find {
            it.errorCode == 10005
        }?.let {
            list.add(ParkSelfCheckItem(0, "档位已驻 P 档并开启电子驻车辅助系统", 1))
            list.add(ParkSelfCheckItem(1, "手机保持在离车 2-8 米可视范围操作", 2))
            list.add(ParkSelfCheckItem(2, "车门已关闭", 3))
            list.add(ParkSelfCheckItem(3, "后尾门已关闭", 3))
        } ?: run {
            selfCheckCallBack.errorOptions.find {
                // The range includes both ends, so 10009, 10010 and 10011 all pick this branch.
                it.errorCode in 10009..10011
            }?.let {
                list.add(ParkSelfCheckItem(0, "档位已驻 P 档并开启电子驻车辅助系统", 0))
                list.add(ParkSelfCheckItem(1, "手机保持在离车 2-8 米可视范围操作", 1))
                list.add(ParkSelfCheckItem(2, "车门已关闭", 2))
                list.add(ParkSelfCheckItem(3, "后尾门已关闭", 3))
            } ?: run {
                selfCheckCallBack.errorOptions.find {
                    it.errorCode == 10007
                }?.let {
                    list.add(ParkSelfCheckItem(0, "档位已驻 P 档并开启电子驻车辅助系统", 0))
                    list.add(ParkSelfCheckItem(1, "手机保持在离车 2-8 米可视范围操作", 0))
                    list.add(ParkSelfCheckItem(2, "车门已关闭", 1))
                    list.add(ParkSelfCheckItem(3, "后尾门已关闭", 2))
                } ?: run {
                    selfCheckCallBack.errorOptions.find {
                        it.errorCode == 10008
                    }?.let {
                        list.add(ParkSelfCheckItem(0, "档位已驻 P 档并开启电子驻车辅助系统", 0))
                        list.add(ParkSelfCheckItem(1, "手机保持在离车 2-8 米可视范围操作", 0))
                        list.add(ParkSelfCheckItem(2, "车门已关闭", 0))
                        list.add(ParkSelfCheckItem(3, "后尾门已关闭", 1))
                    } ?: run {
                        // This branch runs when none of the known codes appear, including when
                        // errorOptions is empty, and every item gets state 0.
                        list.add(ParkSelfCheckItem(0, "档位已驻 P 档并开启电子驻车辅助系统", 0))
                        list.add(ParkSelfCheckItem(1, "手机保持在离车 2-8 米可视范围操作", 0))
                        list.add(ParkSelfCheckItem(2, "车门已关闭", 0))
                        list.add(ParkSelfCheckItem(3, "后尾门已关闭", 0))
                    }
                }
            }
        }
        // The whole list is replaced on each call, so items never build up across updates.
        adapter.setData(list)
    }

    /**
     * stopTime runs first, so the disposable is then null or disposed, and the check below lets a
     * fresh 30-step countdown replace any running one.
     */
    fun startTiming() {
        stopTime()
        if (disposable == null || disposable!!.isDisposed) {
            RxJavaUtils
                .observableCountdown(30)
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(aLong: Long) {
                        // Values of 9 and below get a leading zero, so 7 shows as "0:07" and 12
                        // shows as "0:12".
                        val value: String = if (aLong <= 9L) {
                            "0$aLong"
                        } else {
                            aLong.toString()
                        }
                        mViewDataBinding.tvHint.text =
                            "您可以在 30 秒内进行调整，剩余时间 0:$value"
                    }

                    override fun onError(e: Throwable) {

                    }

                    // Disposing on completion keeps the state consistent, so a later stopTime
                    // finds nothing still live.
                    override fun onComplete() {
                        stopTime()
                    }
                })
        }
    }

    /**
     * stopTime only disposes of a live subscription, so calling it twice or before any countdown
     * has started does nothing.
     */
    fun stopTime() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    /**
     * The countdown writes to the view binding, so it is stopped as soon as the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopTime()
    }
}
