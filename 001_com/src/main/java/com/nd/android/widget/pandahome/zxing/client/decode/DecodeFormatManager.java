/*
 * Builds four fixed lists of barcode formats once, when the class loads, so scanning code can pick
 * which formats a decoder should look for. The 1D list starts with every product format and then
 * adds four more, so a change to the product list also changes the 1D list.
 */
package com.nd.android.widget.pandahome.zxing.client.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Sets of {@link BarcodeFormat}s used for scanning: product codes, 1D codes,
 * QR codes and Data Matrix codes.
 */
public final class DecodeFormatManager {

	private static final Pattern commaPattern = Pattern.compile(",");

	public static final Vector<BarcodeFormat> productFormats;
	public static final Vector<BarcodeFormat> oneDFormats;
	public static final Vector<BarcodeFormat> qrCodeFormats;
	public static final Vector<BarcodeFormat> dataMatrixFormats;
	
	static {
		productFormats = new Vector<BarcodeFormat>(5);
		productFormats.add(BarcodeFormat.UPC_A);
		productFormats.add(BarcodeFormat.UPC_E);
		productFormats.add(BarcodeFormat.EAN_13);
		productFormats.add(BarcodeFormat.EAN_8);
		productFormats.add(BarcodeFormat.RSS_14);

		// Capacity is 5 + 4 = 9, exactly the product formats plus the four added below.
		oneDFormats = new Vector<BarcodeFormat>(productFormats.size() + 4);
		oneDFormats.addAll(productFormats);
		oneDFormats.add(BarcodeFormat.CODE_39);
		oneDFormats.add(BarcodeFormat.CODE_93);
		oneDFormats.add(BarcodeFormat.CODE_128);
		oneDFormats.add(BarcodeFormat.ITF);

		qrCodeFormats = new Vector<BarcodeFormat>(1);
		qrCodeFormats.add(BarcodeFormat.QR_CODE);

		dataMatrixFormats = new Vector<BarcodeFormat>(1);
		dataMatrixFormats.add(BarcodeFormat.DATA_MATRIX);
	}

}
