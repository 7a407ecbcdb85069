/*
 * Hosts a two-page form switched by a radio group: one page composes a news tip with a title,
 * category, content, contact details and file attachments, and the other lists replies loaded in
 * pages of 20. A NewsDraft holds the metadata and asset list, and its draft directory on external
 * storage holds the copied attachments plus an XML description written at submit time. Submitting
 * checks login and required fields, writes the XML, zips the draft directory in a background task,
 * renames the zip after a token-derived hash and posts it with form parameters; a success status
 * deletes the directory and starts a fresh draft. Reply paging keeps sinceId and maxId from the
 * adapter's newest and oldest items, and these survive recreation with the draft through the
 * saved-state bundle.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.JsonSyntaxException;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.BaoliaoReply;
import com.ixdaro.wxyd.model.BaoliaoReplyResp;
import com.ixdaro.wxyd.model.NewsAsset;
import com.ixdaro.wxyd.model.NewsDraft;
import com.ixdaro.wxyd.model.ResponseBase;
import com.ixdaro.wxyd.ui.activity.DiscloseReplyActivity;
import com.ixdaro.wxyd.ui.adapter.AssetListAdapter;
import com.ixdaro.wxyd.ui.adapter.BaoliaoReplyAdapter;
import com.ixdaro.wxyd.ui.adapter.MySpinnerAdapter;
import com.ixdaro.wxyd.utils.AsyncTaskCallback;
import com.ixdaro.wxyd.utils.CommonUtils;
import com.ixdaro.wxyd.utils.FileUtil;
import com.ixdaro.wxyd.utils.FileUtils;
import com.ixdaro.wxyd.utils.MD5Utils;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.WordsCountUtil;
import com.ixdaro.wxyd.utils.XmlUtils;
import com.ixdaro.wxyd.utils.ZipFileAsyncTask;
import com.ixdaro.wxyd.utils.http.HttpMultipartPostAsyncTask;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.LoadingFooter;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * The view fields and saved fields are package-visible because the generated injector and state
 * helper in this package assign them directly, so they cannot be made private.
 */
public class DiscloseNewsFragment extends BaseFragment {
    /**
     * Bound by the view injector, so these are null before onCreateView has run and after the
     * injector's reset.
     */
    RadioButton rbDisclose;
    RadioButton rbFeedback;
    RadioGroup radioGroup;
    EditText etTitle;
    Spinner spCategory;
    EditText etContent;
    EditText etTrueName;
    EditText etPhoneNumber;
    BootstrapButton btnUpload;
    ImageView ivAddAttachment;
    SlidingUpPanelLayout slidingLayout;
    LoadMoreListView feedbackList;
    ListView assetList;
    ViewSwitcher viewSwitcher;

    /**
     * Current draft; it is null until onCreate either finds it restored or calls createDraft.
     */
    NewsDraft newsDraft;
    /**
     * Counter for attachment file names: it is pre-incremented in addAttachment, so the first
     * asset gets 001. It is never decremented or reset here, so a deleted attachment's number is
     * not reused.
     */
    int maxAssetNumber = 0;
    /**
     * Chooses the paging direction in loadReplies: true requests items after sinceId and replaces
     * the list, while false requests items from maxId and appends them.
     */
    boolean isRefreshFromTop = true;
    /**
     * Newest and oldest reply ids shown, copied from the adapter after each non-empty page;
     * refresh sets sinceId back to 0 before a top reload.
     */
    long sinceId;
    long maxId;

    /**
     * Category labels loaded in onCreate, before onCreateView gives them to the spinner;
     * saveDraftXml indexes this array by spinner position.
     */
    private String[] categories;
    /**
     * Renamed zip for the current upload; it is set in the zip callback and deleted as soon as the
     * upload callback runs, whatever the result.
     */
    private File uploadFile;
    private AssetListAdapter assetAdapter;
    private BaoliaoReplyAdapter replyAdapter;
    private LoadingFooter loadingFooter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // Any leftover draft_attachments folder is cleared before a draft is created. Without
        // external storage only a toast is shown, and onCreateView later disables the upload
        // button.
        File externalFilesDir = getActivity().getExternalFilesDir(null);
        if (externalFilesDir == null) {
            showToast("未装载SD卡，不能报料");
        } else {
            FileUtil.delete(new File(externalFilesDir.getAbsolutePath() + File.separator + "draft_attachments"));
        }
        categories = getResources().getStringArray(R.array.disclose_category);
        // A draft restored from the saved state is kept; only a fresh start builds a new one.
        if (newsDraft == null) {
            createDraft();
        }
    }

    /**
     * The draft id joins the stored reader id (or unknown), the eight-digit date and the time to
     * milliseconds; reader 42 at 14:05:07.089 gives 42_, the date, then _140507089. The draft
     * folder is draft_attachments/<id> under external files, so each draft gets its own folder,
     * and the creation and last-edit times start out equal.
     */
    private void createDraft() {
        newsDraft = new NewsDraft();
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        SimpleDateFormat sdfTime = new SimpleDateFormat("HHmmssSSS", Locale.CHINA);
        String nowStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now);
        newsDraft.getMeta().setLast_edit_date(nowStr);
        newsDraft.getMeta().setCreate_date(nowStr);
        StringBuilder sb = new StringBuilder();
        sb.append(PreferenceUtils.getStringPreference(getActivity(), "reader_id", "unknown")).append("_")
                .append(sdfDate.format(now))
                .append("_").append(sdfTime.format(now));
        newsDraft.getMeta().setNews_id(sb.toString());
        String newsId = sb.toString();
        newsDraft.getMeta().setNews_version("1");
        sb = new StringBuilder();
        sb.append(getActivity().getExternalFilesDir(null)).append(File.separator)
                .append("draft_attachments").append(File.separator).append(newsId);
        newsDraft.setDraft_directory_path(sb.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_disclose_news, container, false);
        // Views must be bound before any listener or adapter below uses them.
        ButterKnife.inject(this, view);
        loadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter, because older platform ListViews reject footers
        // added after an adapter is set.
        feedbackList.addFooterView(loadingFooter.getView());
        // loadMore puts the footer into its loading state, and completion of a load returns it to
        // idle.
        feedbackList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public void onLoadComplete() {
                loadingFooter.setState(LoadingFooter.State.Idle);
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Without external storage there is no draft folder, so nothing can be uploaded.
        btnUpload.setEnabled(getActivity().getExternalFilesDir(null) != null);
        spCategory.setAdapter(new MySpinnerAdapter(getActivity(), categories));
        // Switcher child 0 is the disclose form and child 1 the reply list, so the layout order
        // must match.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbDisclose) {
                    viewSwitcher.setDisplayedChild(0);
                } else if (checkedId == R.id.rbFeedback) {
                    viewSwitcher.setDisplayedChild(1);
                }
            }
        });
        // Reloads replies from the top on every tap that leaves this button checked, including a
        // tap while it was already checked.
        rbFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbFeedback.isChecked()) {
                    refresh();
                }
            }
        });
        // Expands the sliding panel before opening the picker; the picked file comes back through
        // onActivityResult with request code 100.
        ivAddAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                openFilePicker();
            }
        });
        // Built from the draft's asset list, so newsDraft must already exist, which onCreate
        // ensures.
        assetAdapter = new AssetListAdapter(getActivity(), newsDraft.getContents().getAssets());
        assetList.setAdapter(assetAdapter);
        assetList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                deleteAttachment(position);
                return true;
            }
        });
        replyAdapter = new BaoliaoReplyAdapter(getActivity(), new ArrayList<BaoliaoReply>());
        feedbackList.setAdapter(replyAdapter);
        feedbackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiscloseReplyActivity.start(replyAdapter.getItem(position), getActivity());
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the first page of replies as soon as the view exists, even while the disclose page
        // is showing.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, bracketing each period the fragment is in
        // the foreground.
        MobclickAgent.onPageStart(DiscloseNewsFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(DiscloseNewsFragment.class.getSimpleName());
    }

    /**
     * On confirm, deletes the copied file from the draft folder and then removes the entry from
     * the adapter. The position is captured at the long press, so it must still point to the same
     * item when the dialog is confirmed.
     */
    private void deleteAttachment(final int position) {
        new AlertDialog.Builder(getActivity()).setTitle("确定删除该附件吗？")
                .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFile(assetAdapter.getItem(position).getName());
                        assetAdapter.removeAt(position);
                    }
                }).setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Request code 100 must match the case in onActivityResult. A device with no handler for the
     * get-content intent gets a toast instead of a crash.
     */
    private void openFilePicker() {
        Intent target = FileUtils.createGetContentIntent();
        try {
            startActivityForResult(Intent.createChooser(target, "文件选择"), 100);
        } catch (ActivityNotFoundException ex) {
            showToast("请先安装文件管理器");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Serialises the draft into a news element holding meta, contents and one asset element per
     * draft asset, then writes it into the draft folder so it is zipped with the attachments.
     * Category, phone, name and content are read from the live form, not from the draft. Returns
     * false when writing throws IOException.
     */
    private boolean saveDraftXml() {
        StringWriter stringWriter = new StringWriter();
        Document doc = DocumentHelper.createDocument();
        doc.setXMLEncoding("UTF-8");
        Element news = doc.addElement("news");
        Element meta = news.addElement("meta");
        meta.addElement("news_version").setText(newsDraft.getMeta().getNews_version());
        meta.addElement("create_date").setText(newsDraft.getMeta().getCreate_date());
        meta.addElement("last_edit_date").setText(newsDraft.getMeta().getLast_edit_date());
        meta.addElement("news_id").setText(newsDraft.getMeta().getNews_id());
        meta.addElement("gps_longitude").setText(newsDraft.getMeta().getGps_longitude());
        meta.addElement("gps_latitude").setText(newsDraft.getMeta().getGps_latitude());
        // The spinner position indexes the same array that fed its adapter, so the two must stay
        // in step.
        meta.addElement("category").setText(categories[spCategory.getSelectedItemPosition()]);
        meta.addElement("phone").setText(etPhoneNumber.getText().toString().trim());
        meta.addElement("true_name").setText(etTrueName.getText().toString().trim());
        meta.addElement("uid").setText(PreferenceUtils.getStringPreference(getActivity(), "reader_id", "unknown"));
        Element contents = news.addElement("contents");
        Element content = contents.addElement("content");
        // Content is stored as CDATA, so markup characters in user text need no escaping.
        content.addCDATA(etContent.getText().toString());
        contents.addElement("words").setText("" + WordsCountUtil.countWords(etContent.getText().toString()));
        Element assets = contents.addElement("assets");
        for (NewsAsset asset : newsDraft.getContents().getAssets()) {
            Element e = assets.addElement("asset");
            e.addElement("name").setText(asset.getName());
            Element descNode = e.addElement("description");
            // The description element is always written, and is empty when the asset has none.
            if (asset.getDescription() != null) {
                descNode.setText(asset.getDescription());
            } else {
                descNode.setText("");
            }
            e.addElement("asset_version").setText(asset.getAsset_version());
            e.addElement("type").setText(asset.getType());
            e.addElement("byte_size").setText(asset.getByte_size());
            // The pixel-size and EXIF elements are left out entirely when the asset's value is
            // null.
            if (asset.getPix_width() != null) {
                e.addElement("pix_width").setText(asset.getPix_width());
            }
            if (asset.getPix_height() != null) {
                e.addElement("pix_heigth").setText(asset.getPix_height());
            }
            if (asset.getExif_longitude() != null) {
                e.addElement("exif_longitude").setText(asset.getExif_longitude());
            }
            if (asset.getExif_latitude() != null) {
                e.addElement("exif_latitude").setText(asset.getExif_latitude());
            }
        }

        // 保存XML
        OutputFormat format = new OutputFormat();
        // No indentation but a newline after each element, and text is not trimmed, so whitespace
        // in the content survives.
        format.setEncoding("UTF-8");
        format.setIndent(false);
        format.setNewlines(true);
        format.setTrimText(false);
        XMLWriter xmlWriter = new XMLWriter(stringWriter, format);
        try {
            xmlWriter.write(doc);
            // Each %1$03d pads 1 to 001, so the file is named <news id>_N001001.xml.
            String fileName = newsDraft.getMeta().getNews_id() + "_N" + String.format("%1$03d", 1)
                    + String.format("%1$03d", 1) + ".xml";
            XmlUtils.writeFileInDir(newsDraft.getDraft_directory_path(), fileName, stringWriter.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both writers are closed whether or not writing succeeded; a failure to close is only
            // logged and does not change the result.
            try {
                stringWriter.close();
                xmlWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * True when any of content, title, name or phone is empty. Whitespace-only text counts as
     * filled because nothing is trimmed here, and neither a category nor attachments are required.
     */
    private boolean hasEmptyFields() {
        if (TextUtils.isEmpty(etContent.getText())
                || TextUtils.isEmpty(etTitle.getText())
                || TextUtils.isEmpty(etTrueName.getText())
                || TextUtils.isEmpty(etPhoneNumber.getText())) {
            return true;
        }
        return false;
    }

    /**
     * Stops at the first failed check, in the order login, required fields, then writing the XML;
     * each failure shows a message and leaves the draft folder in place.
     */
    private void submit() {
        if (!RequestService.isLoggedIn(getActivity())) {
            Crouton.showText(getActivity(), "未登录账号，不能报料", Style.INFO, (ViewGroup) getView());
            return;
        }

        if (hasEmptyFields()) {
            showCrouton(Crouton.makeText(getActivity(), R.string.info_not_null,
                    Style.INFO, (ViewGroup) getView()));
            return;
        }

        if (!saveDraftXml()) {
            showCrouton(Crouton.makeText(getActivity(), "报料失败",
                    Style.INFO, (ViewGroup) getView()));
            return;
        }

        // The whole draft folder is zipped to draft_attachments/<news id>.zip, beside that folder
        // rather than inside it, so the archive does not land in the folder being zipped.
        final File sourceFolder = new File(newsDraft.getDraft_directory_path());
        final File zipFile = new File(getActivity().getExternalFilesDir(null) + File.separator
                + "draft_attachments", newsDraft.getMeta().getNews_id() + ".zip");
        CommonUtils.executeAsyncTask(new ZipFileAsyncTask(getActivity(), new AsyncTaskCallback() {
            @Override
            public void onResult(Map<String, Object> result) {
                boolean res = (Boolean) result.get("result");
                if (res) {
                    // The zip's MD5 is taken before the rename and sent as the md5 parameter. The
                    // upload name is token_ followed by an MD5 over the token, a fixed string and
                    // that zip MD5.
                    String zipFileMd5 = MD5Utils.md5(zipFile);
                    String token = RequestService.getToken(getActivity());
                    String md5Params = MD5Utils.md5(token + "salt_placeholder" + zipFileMd5);
                    String newZipName = token + "_" + md5Params;
                    uploadFile = new File(getActivity().getExternalFilesDir(null) + File.separator
                            + "draft_attachments", newZipName + ".zip");
                    // A failed rename stops here; the unrenamed zip stays on disk until the next
                    // onCreate clears draft_attachments.
                    if (!zipFile.renameTo(uploadFile)) {
                        showCrouton(Crouton.makeText(getActivity(), "报料失败",
                                Style.INFO, (ViewGroup) getView()));
                    } else {
                        //上传压缩包

                        HashMap<String, String> params = new HashMap<>();
                        // Form fields are sent as multipart parameters with the file. Name and
                        // phone are trimmed as in the XML, while title and content are sent as
                        // typed.
                        params.put("md5", zipFileMd5);
                        params.put("security_token", token);
                        params.put("content", etContent.getText().toString());
                        params.put("true_name", etTrueName.getText().toString().trim());
                        params.put("phone", etPhoneNumber.getText().toString().trim());
                        params.put("title", etTitle.getText().toString());
                        CommonUtils.executeAsyncTask(new HttpMultipartPostAsyncTask(
                                getActivity(), uploadFile, "https://reports.example/baoliao/index.php", new AsyncTaskCallback() {
                            @Override
                            public void onResult(Map<String, Object> result) {
                                // The renamed zip is removed before the response is examined, so
                                // every later submit builds a new archive.
                                if (uploadFile != null && uploadFile.exists() && uploadFile.isFile()) {
                                    uploadFile.delete();
                                }
                                if (result.get("data") != null) {
                                    String responseData = (String) result.get("data");
                                    System.out.println(responseData);
                                    ResponseBase responseBase;
                                    try {
                                        responseBase = ResponseBase.fromJson(responseData);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        showCrouton(Crouton.makeText(getActivity(), R.string.response_data_invalid,
                                                Style.ALERT, (ViewGroup) getView()));
                                        return;
                                    }

                                    // Status 1 means success: the draft folder is deleted and
                                    // resetForm starts a new draft. Any other status shows the
                                    // server message and keeps the draft, so submitting again
                                    // rewrites the XML and re-zips it.
                                    if (responseBase.getStatus() == 1) {
                                        showCrouton(Crouton.makeText(getActivity(), responseBase.getMsg(),
                                                Style.CONFIRM, (ViewGroup) getView()));
                                        FileUtil.delete(new File(newsDraft.getDraft_directory_path()));
                                        resetForm();
                                    } else {
                                        showCrouton(Crouton.makeText(getActivity(), responseBase.getMsg(),
                                                Style.ALERT, (ViewGroup) getView()));
                                    }
                                } else {
                                    showCrouton(Crouton.makeText(getActivity(), "报料失败",
                                            Style.ALERT, (ViewGroup) getView()));
                                }
                            }
                        }, getString(R.string.uploading)), params);
                    }


                } else {
                    showCrouton(Crouton.makeText(getActivity(), "报料失败",
                            Style.ALERT, (ViewGroup) getView()));
                }
            }
        }), sourceFolder, zipFile);
    }

    /**
     * 添加附件到草稿目录
     */
    private boolean addAttachment(final File file) {
        boolean res = false;
        // 添加附件
        StringBuilder sb = new StringBuilder();
        // The name is the news id, _Y, the padded asset number, 001 and the extension as
        // FileUtils.getExtension returns it; the third attachment gives <news id>_Y003001 followed
        // by that extension. The counter advances even if the copy then fails.
        sb.append(newsDraft.getMeta().getNews_id()).append("_").append("Y")
                .append(String.format("%1$03d", ++maxAssetNumber))
                .append(String.format("%1$03d", 1))
                .append(FileUtils.getExtension(file.getName()));
        final String fileName = sb.toString();
        // A null result from copyFile means the copy failed, so any file under the chosen name is
        // removed and false is returned.
        if (FileUtil.copyFile(file.getAbsolutePath(), newsDraft.getDraft_directory_path(),
                fileName) == null) {
            deleteFile(fileName);
        } else {
            final NewsAsset asset = new NewsAsset();
            asset.setAsset_version("1");
            // The byte size is taken from the source file, not from the copy.
            asset.setByte_size("" + file.length());
            asset.setDescription("");
            asset.setName(fileName);
            // The MIME type is read from the copied file; when it cannot be found, the asset type
            // is the literal unknown.
            final String mimeType = FileUtils.getMimeType(new File(newsDraft.getDraft_directory_path()
                    + File.separator + fileName));
            if (mimeType != null) {
                asset.setType(mimeType);
                Log.d("MineType: ", mimeType);
            } else {
                asset.setType("unknown");
                Log.d("MineType: ", "unknown");
            }
            asset.setLocalFilePath(newsDraft.getDraft_directory_path() + File.separator + fileName);
            assetAdapter.add(asset);
            res = true;
        }
        return res;
    }

    /**
     * 删除指定草稿目录的文件
     */
    private void deleteFile(String path) {
        // The name is resolved inside the draft folder; missing files and directories are ignored.
        File file = new File(newsDraft.getDraft_directory_path(), path);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 重置报料表单
     */
    private void resetForm() {
        // Only the text fields and attachments are cleared; the category spinner keeps its
        // selection. The new draft then takes the adapter's items as its asset list.
        etContent.setText("");
        etTrueName.setText("");
        etPhoneNumber.setText("");
        etTitle.setText("");
        assetAdapter.clear();
        createDraft();
        newsDraft.getContents().setAssets(assetAdapter.getItems());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The URI is turned into a filesystem path. A URI with no resolvable path, or
                    // a path to a missing file, is dropped without a message, and only a failed
                    // copy shows a toast.
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getActivity(), uri);
                    File f = null;
                    if (path != null) {
                        f = new File(path);
                    }
                    if (f != null && f.exists()) {
                        if (!addAttachment(f)) {
                            showToast("添加附件失败");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Leaving with back deletes the draft folder before the default handling; the draft object
        // itself is kept.
        FileUtil.delete(new File(newsDraft.getDraft_directory_path()));
        return super.onBackPressed();
    }

    protected void refresh() {
        // Skipped while a load is in flight; otherwise sinceId 0 requests the list from the start.
        if (!feedbackList.isLoading()) {
            isRefreshFromTop = true;
            sinceId = 0;
            loadReplies();
        }
    }

    protected void loadMore() {
        // Loads older items: loadReplies sends max_id set to the oldest id shown.
        isRefreshFromTop = false;
        loadingFooter.setState(LoadingFooter.State.Loading);
        loadReplies();
    }

    /**
     * Sends count 20 and exactly one of since_id or max_id. After a page arrives, the adapter's
     * oldest and newest ids become maxId and sinceId, so the next load-more asks from the oldest
     * id now shown.
     */
    private void loadReplies() {
        if (!feedbackList.isLoading()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("count", "20");
            if (isRefreshFromTop) {
                params.put("since_id", "" + sinceId);
            } else {
                params.put("max_id", "" + maxId);
            }

            RequestService.submitBaoliaoFeedback(getActivity(), params,
                    new Response.Listener<BaoliaoReplyResp>() {
                        @Override
                        public void onResponse(BaoliaoReplyResp response) {
                            handleReplies(response);
                        }

                        public void handleReplies(BaoliaoReplyResp baoliaoFeedbackResp) {
                            if (baoliaoFeedbackResp == null) {
                                Crouton.showText(getActivity(), R.string.response_data_invalid, Style.ALERT, (ViewGroup) getView());
                            } else {
                                if (baoliaoFeedbackResp.getStatus() != 1) {
                                    Crouton.showText(getActivity(), baoliaoFeedbackResp.getMsg(), Style.ALERT, (ViewGroup) getView());
                                } else {
                                    ArrayList<BaoliaoReply> replyList = baoliaoFeedbackResp.getReplyList();
                                    // An empty or missing page changes nothing, so both the list
                                    // and the two ids are kept.
                                    if (replyList != null && replyList.size() > 0) {
                                        // A top refresh clears the list before adding, so the new
                                        // page replaces what is shown instead of duplicating it.
                                        if (isRefreshFromTop) {
                                            replyAdapter.clear();
                                        }
                                        replyAdapter.addAll(replyList);
                                        maxId = replyAdapter.getOldestId();
                                        sinceId = replyAdapter.getLatestId();
                                    }
                                }
                            }

                            // Completion is signalled on every response path, including a null
                            // response and an error status, so the list always leaves its loading
                            // state.
                            feedbackList.onLoadMoreComplete();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView());
                            // The network error path also ends the load, so later refreshes are
                            // not blocked by isLoading.
                            feedbackList.onLoadMoreComplete();
                        }
                    }, this);
        }
    }
}
