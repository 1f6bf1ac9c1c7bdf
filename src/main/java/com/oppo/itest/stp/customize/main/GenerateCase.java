/*
 * Command-line entry point that sets a CaseGenerator's public fields for batch-id and import-name
 * replacement, a suite name and an output path, then generates for one fixed code and prints any
 * failure.
 */
package com.oppo.itest.stp.customize.main;

import unnamed.CaseGenerator;

public class GenerateCase {

	public static void main(String[] args) {
		CaseGenerator cg = new CaseGenerator();
		cg.replaceBatchId = true;
		cg.replaceImportName = true;
		cg.suiteName = "All License";
		cg.generatePath = "config";
		try {
			String pcode= "SMS Password";
			cg.generate(pcode);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
