/*
 * Resolves a recount-goods item for a response and saves its counts. A lookup returns the stored
 * row for the response id and local code when one exists. Otherwise it builds a new entry from the
 * repository's good and leftover data. If the needed source has no match, it throws
 * GoodNotFoundException. Saving first sets the shop and stock counts and their total, then inserts
 * or updates the item.
 */
package ru.privitro.wrs.recountgoods.domain.interactor

import ru.privitro.wrs.core.data.CoreTaskDB
import ru.privitro.wrs.recountgoods.di.SettingsRecountGoods
import ru.privitro.wrs.recountgoods.domain.model.GoodWithLeftover
import ru.privitro.wrs.recountgoods.domain.model.asGoodWithLeftover
import ru.privitro.wrs.recountgoods.domain.repository.GoodsRepo
import ru.privitro.wrs.recountgoods.utils.exception.GoodNotFoundException

class GoodsInteractor(
	private val taskDB: CoreTaskDB,
	private val goodsRepo: GoodsRepo,
	private val settings: SettingsRecountGoods
) {

	suspend fun saveOrUpdateGood(goodWithLeftover: GoodWithLeftover,inshop:Int?,instock:Int?) {

		goodWithLeftover.inShop=inshop
		goodWithLeftover.inStock=instock

		// total stays null only when both counts are missing
		if(inshop!=null && instock!=null){
			goodWithLeftover.total=inshop+instock
		}else if( (inshop!=null  && instock!=null) ||  inshop==instock ){
			goodWithLeftover.total=null
		}else{
			// Exactly one count is present here; for example, inShop 3 and inStock null give total
			// 3.
			goodWithLeftover.total=(inshop ?: 0)+(instock ?: 0)
		}


		// An id of -1 takes the insert path; any other id updates the existing row.
		if(goodWithLeftover.id==-1L) {
			goodsRepo.saveGood(goodWithLeftover)
		}
		else {
			goodsRepo.updateGood(goodWithLeftover)
		}
	}

	suspend fun getGoodWithLeftover(shopId: Long, responseId: Long, localCode: String): GoodWithLeftover {
		// A stored row is returned as it is; remote data is used only when no row exists.
		return if (!isGoodSavedInDB(responseId, localCode)) {
			getGoodOfRemote(shopId, responseId, localCode)
		} else {
			getGoodOfDB(responseId, localCode)
		}
	}

	suspend fun updateGoodLeftOver(shopId: Long, localCode: String): Boolean {
		return goodsRepo.updateGoodLeftOver(shopId, localCode)
	}

	private suspend fun isGoodSavedInDB(responseId: Long, localCode: String): Boolean {
		return taskDB.getGoodDao().getByResponseIdAndLocalCode(responseId, localCode) != null
	}

	private suspend fun getGoodOfRemote(shopId: Long, responseId: Long, localCode: String): GoodWithLeftover {
		val goodResponse = goodsRepo.getGoodByLocalCode(localCode)
		val good = goodsRepo.getGoodLeftover(localCode, shopId)

		if (goodResponse != null){
			// The new item starts with no counts and is marked manual for the current user; a
			// missing leftover gives 0.
			return GoodWithLeftover(
				responseId = responseId,
				name = goodResponse.name,
				localCode = goodResponse.localCode,
				inShop = null,
				inStock = null,
				total = null,
				quantity = goodResponse.quantity.toInt(),
				leftover = good?.leftover?.toFloat() ?: 0f,
				isManual  = true,
				authorId = settings.getUserId()
			)
		} else {
			throw GoodNotFoundException()
		}
	}

	private suspend fun getGoodOfDB(responseId: Long, localCode: String): GoodWithLeftover {
		val goodDB = taskDB.getGoodDao().getByResponseIdAndLocalCode(responseId, localCode)

		return goodDB?.asGoodWithLeftover?: throw GoodNotFoundException()
	}
}
