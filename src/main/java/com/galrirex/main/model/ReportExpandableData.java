/*
 * Turns a list of ReportGrouped into a map from each ReportType to its report list, kept in input
 * order.
 */
package com.galrirex.main.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ReportExpandableData {
    public static LinkedHashMap<String, List<Report>> getData(ArrayList<ReportGrouped> arrMainData) {
        LinkedHashMap<String, List<Report>> expandableListDetail = new LinkedHashMap<String, List<Report>>();

        for (int i = 0; i < arrMainData.size(); i++) {
            // Values are the groups' own lists, not copies; a repeated ReportType overwrites the
            // earlier list but keeps its first position.
            expandableListDetail.put(arrMainData.get(i).getReportType(), arrMainData.get(i).getArrReports());
        }

        return expandableListDetail;
    }
}
