/*
 * Opens the CSV file named by the intent's "path" extra and shows it as a TableLayout. onCreate
 * sets up the shared viewer toolbar and starts LoadCVSDataFromPath. The task shows a progress
 * dialog, parses the file on a worker thread with readRows, and then, on the main thread, turns
 * each row into a TableRow of TextViews. The activity and the task share progressDialog, and
 * onDestroy cancels the task and dismisses that dialog so that an abandoned load leaves no window
 * behind.
 */
package com.ixbeto.alldocumentreader.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixbeto.alldocumentreader.R;
import com.ixbeto.alldocumentreader.databinding.ActivityCsvViewerBinding;
import com.pelveno.tool.util.ToastUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Shows a CSV file as a table: a row a line, a cell a field; a quoted field keeps its commas and line breaks. */
public class ActivityCSVViewer extends AppCompatActivity {
    ActivityCsvViewerBinding binding;
    ProgressDialog progressDialog;
    /**
     * Kept so that onDestroy can cancel the load when the screen goes away.
     */
    LoadCVSDataFromPath loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCsvViewerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ActivityViewFiles.setUpToolbar(this, binding.toolbar);
        binding.toolbar.btnPremium.setOnClickListener(new ActivityCSVViewer$3(this));
        loadTask = new LoadCVSDataFromPath();
        // A missing "path" extra reaches FileReader as null; the resulting NullPointerException is
        // caught in doInBackground and ends in the failure toast.
        loadTask.execute(getIntent().getStringExtra("path"));
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            // cancel(false) does not interrupt the worker thread; readRows checks isCancelled
            // before each character and stops, and AsyncTask then skips onPostExecute, so no rows
            // are added to a destroyed screen.
            loadTask.cancel(false);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Reads the CSV off the main thread behind a progress dialog that can cancel it, then lays out the table. */
    public class LoadCVSDataFromPath extends AsyncTask<String, Void, List<List<String>>> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ActivityCSVViewer.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new CancelTaskOnClickListener(this));
            progressDialog.show();
        }

        @Override
        protected List<List<String>> doInBackground(String... paths) {
            try (BufferedReader reader = new BufferedReader(new FileReader(paths[0]))) {
                return readRows(reader);
            } catch (IOException | RuntimeException e) {
                // Any read or parse failure yields null, which onPostExecute turns into the
                // failure toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<List<String>> rows) {
            progressDialog.dismiss();
            if (rows == null) {
                ToastUtils.showShort(ActivityCSVViewer.this, R.string.file_open_fail_tips);
                return;
            }
            for (List<String> row : rows) {
                TableRow tableRow = new TableRow(ActivityCSVViewer.this);
                // Rows may have different field counts; the TableLayout lines cells up by
                // position, so a short row leaves its later columns empty.
                for (String field : row) {
                    TextView cell = new TextView(ActivityCSVViewer.this);
                    cell.setText(field);
                    // These values are pixels, not dp.
                    cell.setPadding(16, 8, 16, 8);
                    tableRow.addView(cell);
                }
                binding.tableCsv.addView(tableRow);
            }
        }

        /** The fields of each line; a field in double quotes may hold commas, line breaks and doubled quotes. */
        List<List<String>> readRows(BufferedReader reader) throws IOException {
            List<List<String>> rows = new ArrayList<>();
            List<String> row = new ArrayList<>();
            StringBuilder field = new StringBuilder();
            boolean quoted = false;
            int c;
            // Reads one character at a time; if the task is cancelled, the rows parsed so far are
            // returned.
            while ((c = reader.read()) != -1 && !isCancelled()) {
                if (quoted) {
                    // The mark lets reset put back the character that follows a closing quote, so
                    // the next pass handles that character as ordinary input.
                    reader.mark(1);
                    if (c != '"') {
                        field.append((char) c);
                    } else if (reader.read() == '"') {
                        field.append('"');
                    } else {
                        quoted = false;
                        reader.reset();
                    }
                } else if (c == '"') {
                    quoted = true;
                } else if (c == ',') {
                    row.add(field.toString());
                    field.setLength(0);
                } else if (c == '\n') {
                    row.add(field.toString());
                    field.setLength(0);
                    rows.add(row);
                    row = new ArrayList<>();
                } else if (c != '\r') {
                    field.append((char) c);
                }
            }
            // Keeps a last line that has no line break; a file ending in \n leaves both field and
            // row empty here, so no empty row is added.
            if (field.length() > 0 || !row.isEmpty()) {
                row.add(field.toString());
                rows.add(row);
            }
            return rows;
        }
    }
}
