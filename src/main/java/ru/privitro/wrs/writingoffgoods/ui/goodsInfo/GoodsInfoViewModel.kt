/*
 * Loads one goods item by its local code for the given sap, pairs it with a flag saying whether it
 * is already written off, and submits a write-off for it. Loading starts from init and can be
 * repeated through loadData. writeOffGoods acts only after goodsInfoLiveData holds a Success, and
 * takes the item's name from it. Both operations run in viewModelScope and report progress through
 * their own LiveData.
 */
package ru.privitro.wrs.writingoffgoods.ui.goodsInfo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.writingoffgoods.domain.mapper.Mapper
import ru.privitro.wrs.writingoffgoods.domain.model.common.CodeType
import ru.privitro.wrs.writingoffgoods.domain.model.ui.GoodsInfo
import ru.privitro.wrs.writingoffgoods.repository.WritingOffGoodsRepository

class GoodsInfoViewModel(
    private val sap: String,
    private val localCode: String,
    private val repository: WritingOffGoodsRepository
) : ViewModel() {

    private val _goodsInfoLiveData = MutableLiveData<Result<Data>>()
    val goodsInfoLiveData: LiveData<Result<Data>> = _goodsInfoLiveData

    private val _writeOffState = MutableLiveData<NetworkState>()
    val writeOffState: LiveData<NetworkState> = _writeOffState

    init {
        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            _goodsInfoLiveData.postValue(Result.Loading)
            _goodsInfoLiveData.postValue(try {
                val goodsInfo = Mapper.mapToUI(
                    repository.getGoodsInfo(
                        sap = sap,
                        type = CodeType.LOCAL,
                        code = localCode
                    )
                )
                // The flag is true when the repository returns any non-null write-off record for
                // this sap and local code.
                Result.Success(
                    Data(
                        goodsInfo = goodsInfo,
                        isGoodsWriteOff = repository.getWriteOffGoods(sap, localCode) != null
                    )
                )
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                // Any Throwable from either repository call or the mapping ends here, so observers
                // see Loading followed by Error.
                Result.Error(e)
            })
        }
    }

    fun writeOffGoods(count: Int, reasonId: Int, reason: String) {
        // While the result is Loading, Error or not yet set, the call does nothing and
        // writeOffState is left unchanged.
        goodsInfoLiveData.value?.takeIf { it is Result.Success }?.let {
            viewModelScope.launch {
                _writeOffState.postValue(NetworkState.LOADING)
                try {
                    with((it as Result.Success).data.goodsInfo) {
                        // An empty name is sent as null
                        repository.addWriteOffGoods(
                            this@GoodsInfoViewModel.sap, localCode = localCode, name = name?.ifEmpty { null },
                            count = count, reasonId = reasonId, reason = reason
                        )
                    }
                    // Only writeOffState changes here; isGoodsWriteOff stays as loaded until
                    // loadData runs again.
                    _writeOffState.postValue(NetworkState.SUCCESS)
                } catch (e: Exception) {
                    e.printStackTrace()
                    _writeOffState.postValue(NetworkState.ERROR(e))
                }
            }
        }
    }

    /**
     * The loaded item bundled with whether it is already written off.
     */
    data class Data(
        val goodsInfo: GoodsInfo,
        val isGoodsWriteOff: Boolean
    )
}
