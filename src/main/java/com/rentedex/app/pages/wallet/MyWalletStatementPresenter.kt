package com.rentedex.app.pages.wallet

import app.wallet.ui.StatementContract
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * The statement screen only hosts the record pages, which load their own records.
 */
class MyWalletStatementPresenter : MyPresenterImpl<StatementContract.StatementView>(), StatementContract.StatementPresenter
