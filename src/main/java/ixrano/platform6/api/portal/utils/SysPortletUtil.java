/*
 * Parses a portal layout XML file with the JDK DOM parser into one LayoutModel per row, walking
 * layouts, then their rows, then each row's columns, in document order. One shared instance is
 * handed out by getInstance, and it keeps no state between calls.
 */
package ixrano.platform6.api.portal.utils;

import ixrano.platform6.api.portal.dto.LayoutModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 读取门户布局文件（sysportal/layout 下的 XML）。文件中每个 layout 元素（属性 id）含若干 row 元素
 * （属性 id），每个 row 含若干 column 元素（属性 width），例如：
 * <pre>
 * &lt;layouts&gt;
 *   &lt;layout id="2"&gt;&lt;row id="1"&gt;&lt;column width="50%"/&gt;&lt;column width="50%"/&gt;&lt;/row&gt;&lt;/layout&gt;
 * &lt;/layouts&gt;
 * </pre>
 */
public final class SysPortletUtil {

    private static final SysPortletUtil INSTANCE = new SysPortletUtil();

    private SysPortletUtil() {
    }

    public static SysPortletUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 每个 row 得到一个 LayoutModel（所在 layout 的 id、row 的 id、各列宽度），按文件中的顺序。
     */
    public List<LayoutModel> getPortalLayout(String filePath) throws Exception {
        // A missing or malformed file makes the parse throw, and the exception reaches the caller
        // unchanged.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filePath));
        List<LayoutModel> result = new ArrayList<LayoutModel>();
        NodeList layouts = document.getElementsByTagName("layout");
        for (int i = 0; i < layouts.getLength(); i++) {
            Element layout = (Element) layouts.item(i);
            // getElementsByTagName searches all descendants, not only direct children, so a row
            // nested deeper inside a layout is still found.
            NodeList rows = layout.getElementsByTagName("row");
            for (int j = 0; j < rows.getLength(); j++) {
                Element row = (Element) rows.item(j);
                List<String> widths = new ArrayList<String>();
                NodeList columns = row.getElementsByTagName("column");
                for (int k = 0; k < columns.getLength(); k++) {
                    // A column without a width attribute still adds an entry, because getAttribute
                    // never gives null, so the list length always equals the column count.
                    widths.add(((Element) columns.item(k)).getAttribute("width"));
                }
                // Example: for the sample in the class comment, layout "2" with row "1" gives a
                // model with layoutId "2", rowId "1" and widths ["50%", "50%"].
                LayoutModel model = new LayoutModel();
                model.setLayoutId(layout.getAttribute("id"));
                model.setRowId(row.getAttribute("id"));
                model.setColumWidth(widths);
                result.add(model);
            }
        }
        return result;
    }
}
